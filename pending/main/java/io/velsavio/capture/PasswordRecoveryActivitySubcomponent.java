package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.authentication.forgotpassword.PasswordRecoveryActivity;

/**
 * Subcomponent to set up injection for PasswordRecoveryActivity through its Injector.
 */
public abstract class PasswordRecoveryActivitySubcomponent {
    public interface Injector extends b<PasswordRecoveryActivity> {
        abstract class Builder extends b.a_2<PasswordRecoveryActivity> {}
    }
}
