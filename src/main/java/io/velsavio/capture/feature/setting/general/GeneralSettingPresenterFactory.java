/*
 * Dagger factory for the general settings presenter. Each get() call builds a new
 * SettingsPresenter from the GeneralSettingPresenter, the PreferenceStore, the LogoutUseCase and
 * the SessionRepository, then sets the scheduler provider before returning it. The dependencies
 * are taken from their providers only when get() runs.
 */
package io.velsavio.capture.feature.setting.general;

import dagger.internal.Factory;
import io.velsavio.capture.business.usecase.LogoutUseCase;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.preferences.PreferenceStore;
import io.velsavio.capture.repository.session.SessionRepository;
import javax.inject.Provider;

public final class GeneralSettingPresenterFactory implements Factory {
  private final Provider<GeneralSettingPresenter> presenterProvider;
  private final Provider<PreferenceStore> settingsRepositoryProvider;
  private final Provider<LogoutUseCase> useCaseProvider;
  private final Provider<SessionRepository> sessionRepositoryProvider;
  private final Provider<SchedulerProvider> dependencyProvider;

  public GeneralSettingPresenterFactory(
      Provider<GeneralSettingPresenter> presenterProvider,
      Provider<PreferenceStore> settingsRepositoryProvider, Provider<LogoutUseCase> useCaseProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<SchedulerProvider> dependencyProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.useCaseProvider = useCaseProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public final Object get() {
    BasePresenter<GeneralSettingPresenter> presenterBasePresenter =
        new SettingsPresenter(presenterProvider.get(), settingsRepositoryProvider.get(),
            useCaseProvider.get(), sessionRepositoryProvider.get());
    // The scheduler provider is not a constructor argument, so it is attached here; without this
    // step the presenter returned by get() would have none.
    presenterBasePresenter.setSchedulerProvider(dependencyProvider.get());
    return presenterBasePresenter;
  }
}
