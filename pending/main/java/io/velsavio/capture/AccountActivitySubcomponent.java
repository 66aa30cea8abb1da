package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.account.AccountActivity;

/**
 * Subcomponent to set up injection for AccountActivity through its Injector.
 */
public abstract class AccountActivitySubcomponent {
    public interface Injector extends b<AccountActivity> {
        abstract class Builder extends b.a_2<AccountActivity> {}
    }
}
