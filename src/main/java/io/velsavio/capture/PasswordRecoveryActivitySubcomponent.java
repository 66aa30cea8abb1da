/*
 * Declares the dagger-android injector for PasswordRecoveryActivity, with an abstract Builder that
 * creates one injector per activity instance.
 */
package io.velsavio.capture;

import dagger.android.AndroidInjector;

import io.velsavio.capture.feature.authentication.forgotpassword.PasswordRecoveryActivity;

public abstract class PasswordRecoveryActivitySubcomponent {
    public interface Injector extends AndroidInjector<PasswordRecoveryActivity> {
        abstract class Builder extends AndroidInjector.Builder<PasswordRecoveryActivity> {}
    }
}
