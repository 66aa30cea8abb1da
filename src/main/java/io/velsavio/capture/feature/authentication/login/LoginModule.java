/*
 * Declares a Dagger Android injector subcomponent, with its builder, for LoginFragment.
 */
package io.velsavio.capture.feature.authentication.login;

import dagger.android.AndroidInjector;

public abstract class LoginModule {

    public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
        abstract class Builder extends AndroidInjector.Builder<LoginFragment> {}
    }

}
