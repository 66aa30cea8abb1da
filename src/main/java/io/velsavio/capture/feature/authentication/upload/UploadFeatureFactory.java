/*
 * Builds a SignUpUploadPresenter on each get(), passing it the UploadFeature from its provider and
 * then setting a scheduler provider.
 */
package io.velsavio.capture.feature.authentication.upload;

import dagger.internal.Factory;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import javax.inject.Provider;

public final class UploadFeatureFactory implements Factory {

  private final Provider<UploadFeature> feature;
  private final Provider<SchedulerProvider> schedulerProvider;


  public UploadFeatureFactory(final Provider<UploadFeature> feature, final Provider<SchedulerProvider> schedulerProvider) {
    this.feature = feature;
    this.schedulerProvider = schedulerProvider;
  }


  @Override
  public final Object get() {
    // The presenter takes an UploadFeature, an interface whose own type parameter is
    // SignUpUploadPresenter, so the two types refer to each other.
    final BasePresenter<UploadFeature> presenter = new SignUpUploadPresenter(this.feature.get());
    presenter.setSchedulerProvider(this.schedulerProvider.get());
    return presenter;
  }
}
