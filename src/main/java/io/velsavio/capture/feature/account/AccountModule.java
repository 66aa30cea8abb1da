/*
 * Declares a Dagger Android injector subcomponent, with its builder, for EditProfileFragment; the
 * module holds nothing else.
 */
package io.velsavio.capture.feature.account;

import dagger.android.AndroidInjector;
import io.velsavio.capture.feature.account.profile.EditProfileFragment;

public abstract class AccountModule {

    public interface ProfileFragmentSubcomponent extends AndroidInjector<EditProfileFragment> {
        abstract class Builder extends AndroidInjector.Builder<EditProfileFragment> {}
    }

}
