/*
 * Declares a Dagger Android injector subcomponent, with its builder, for EmailRecoveryFragment;
 * the module holds nothing else.
 */
package io.velsavio.capture.feature.authentication.forgotpassword;

import dagger.android.AndroidInjector;

public abstract class ForgotPasswordActivityModule {

    public interface ForgotPasswordEmailRecoverySubComponent extends AndroidInjector<EmailRecoveryFragment> {
        abstract class Builder extends AndroidInjector.Builder<EmailRecoveryFragment> {}
    }

}
