/*
 * Builds a SignUpUploadRequiredPresenter on each get() from an UploadView, an upload repository
 * and an AppNotifier, then sets its scheduler provider and returns it as a plain Object.
 */
package io.velsavio.capture.feature.authentication.upload;

import dagger.internal.Factory;
import io.velsavio.capture.business.model.AppNotifier;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.upload.UploadRepository;
import javax.inject.Provider;

public final class UploadPresenterFactory implements Factory {

  private final Provider<UploadView> screen;
  private final Provider<UploadRepository> uploadRepositoryProvider;
  /**
   * Named tracker but typed as AppNotifier; it is passed as the presenter's third constructor
   * argument.
   */
  private final Provider<AppNotifier> tracker;
  private final Provider<SchedulerProvider> schedulerProvider;


  public UploadPresenterFactory(final Provider<UploadView> screen, final Provider<UploadRepository> uploadRepositoryProvider, final Provider<AppNotifier> tracker, final Provider<SchedulerProvider> schedulerProvider) {
    this.screen = screen;
    this.uploadRepositoryProvider = uploadRepositoryProvider;
    this.tracker = tracker;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    // Every provider is resolved per call, so two get() calls give two presenters, which share
    // collaborators only if their providers return the same instance.
    final BasePresenter<UploadView> presenter = new SignUpUploadRequiredPresenter(this.screen.get(), this.uploadRepositoryProvider.get(), this.tracker.get());
    presenter.setSchedulerProvider(this.schedulerProvider.get());
    return presenter;
  }
}
