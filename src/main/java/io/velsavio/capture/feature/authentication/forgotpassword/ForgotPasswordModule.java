/*
 * Declares a Dagger Android injector subcomponent for ResetPasswordFragment, built through
 * AndroidInjector.Builder; nothing else lives here.
 */
package io.velsavio.capture.feature.authentication.forgotpassword;

import dagger.android.AndroidInjector;

public abstract class ForgotPasswordModule {

    public interface ForgotPasswordFragmentSubcomponent extends AndroidInjector<ResetPasswordFragment> {
        abstract class Builder extends AndroidInjector.Builder<ResetPasswordFragment> {}
    }

}
