/*
 * Dagger-style factory for ProfilePresenterImpl. The constructor only stores seven providers, and
 * get() takes six constructor arguments from them and the SchedulerProvider through a setter. Each
 * call asks every provider again, so whether two presenters share a repository, resolver or holder
 * depends on how those providers are scoped, not on this factory.
 */
package io.velsavio.capture.feature.account.profile;

import dagger.internal.Factory;
import io.velsavio.capture.feature.account.profile.avatar.UserModelMapper;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.session.SessionRepository;
import io.velsavio.capture.repository.user.UserRepository;
import io.velsavio.capture.service.uploadmanager.item.UploadResolver;
import io.velsavio.capture.support.camera.service.ContextHolder;

import javax.inject.Provider;

/**
 * Every get() builds a new ProfilePresenterImpl. Providers are resolved only then, not when the
 * factory is constructed.
 */
public final class ProfilePresenter_Factory implements Factory<ProfilePresenterImpl> {
  private final Provider<ProfileView> viewProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Yields the UserModelMapper, which is the third constructor argument.
   */
  private final Provider<UserModelMapper> navigatorProvider;

  /**
   * Yields the UploadResolver, passed fourth.
   */
  private final Provider<UploadResolver> uploadManagerProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Yields the ContextHolder, passed last to the constructor.
   */
  private final Provider<ContextHolder> cameraServiceProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ProfilePresenter_Factory(
      Provider<ProfileView> viewProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserModelMapper> navigatorProvider,
      Provider<UploadResolver> uploadManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<ContextHolder> cameraServiceProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.viewProvider = viewProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.uploadManagerProvider = uploadManagerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.cameraServiceProvider = cameraServiceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ProfilePresenterImpl get() {
    // Arguments must follow the ProfilePresenterImpl constructor order: view, user repository,
    // UserModelMapper, UploadResolver, session repository, ContextHolder. Some field names suggest
    // other roles, so match by type.
    ProfilePresenterImpl instance =
        new ProfilePresenterImpl(
            viewProvider.get(),
            userRepositoryProvider.get(),
            navigatorProvider.get(),
            uploadManagerProvider.get(),
            sessionRepositoryProvider.get(),
            cameraServiceProvider.get());
    // Set only after construction, so ProfilePresenterImpl has no scheduler while its constructor
    // runs.
    instance.setSchedulerProvider(schedulerProvider.get());
    return instance;
  }
}
