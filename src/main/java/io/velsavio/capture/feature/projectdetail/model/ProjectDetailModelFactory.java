/*
 * Dagger factory whose get() builds a new ShotDetailMapper on each call, taking a Context and a
 * DurationFormatter from the two providers at that moment rather than when the factory is
 * constructed.
 */
package io.velsavio.capture.feature.projectdetail.model;

import android.content.Context;

import dagger.internal.Factory;
import io.velsavio.capture.business.mapper.DurationFormatter;
import javax.inject.Provider;

public final class ProjectDetailModelFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<DurationFormatter> mapperProvider;

  public ProjectDetailModelFactory(Provider<Context> contextProvider,
      Provider<DurationFormatter> mapperProvider) {
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public final Object get() {
    return new ShotDetailMapper(contextProvider.get(), mapperProvider.get());
  }
}
