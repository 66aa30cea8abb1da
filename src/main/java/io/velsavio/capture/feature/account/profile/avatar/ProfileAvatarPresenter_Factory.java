/*
 * Factory whose get() builds a new UserModelMapper from a ColorProvider and a Context, each taken
 * fresh from its provider.
 */
package io.velsavio.capture.feature.account.profile.avatar;

import android.content.Context;

import dagger.internal.Factory;
import io.velsavio.capture.view.ColorProvider;

import javax.inject.Provider;

public final class ProfileAvatarPresenter_Factory implements Factory<UserModelMapper> {
  /**
   * Despite its name, this yields the ColorProvider, the mapper's first argument.
   */
  private final Provider<ColorProvider> viewProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create().
   */
  private ProfileAvatarPresenter_Factory(
      Provider<ColorProvider> viewProvider, Provider<Context> contextProvider) {
    this.viewProvider = viewProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserModelMapper get() {
    return new UserModelMapper(viewProvider.get(), contextProvider.get());
  }

  public static Factory<UserModelMapper> create(
      Provider<ColorProvider> viewProvider, Provider<Context> contextProvider) {
    return new ProfileAvatarPresenter_Factory(viewProvider, contextProvider);
  }
}
