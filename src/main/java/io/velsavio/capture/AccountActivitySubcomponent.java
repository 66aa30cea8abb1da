/*
 * Declares the dagger-android injection types for AccountActivity: an Injector that fills its
 * members, and an abstract Builder that creates it.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.account.AccountActivity;

public abstract class AccountActivitySubcomponent {
    public interface Injector extends AndroidInjector<AccountActivity> {
        abstract class Builder extends AndroidInjector.Builder<AccountActivity> {}
    }
}
