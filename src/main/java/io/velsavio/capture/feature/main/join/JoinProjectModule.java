/*
 * Declares the Dagger Android subcomponent and builder that inject JoinProjectFragment; it holds
 * no bindings itself.
 */
package io.velsavio.capture.feature.main.join;

import dagger.android.AndroidInjector;

public abstract class JoinProjectModule {

    public interface JoinProjectSubcomponent extends AndroidInjector<JoinProjectFragment> {
        public abstract class Builder extends AndroidInjector.Builder<JoinProjectFragment> {}
    }
}
