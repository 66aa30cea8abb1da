/*
 * Dagger factory for ProjectDetailModelMapper: each get() call builds a new mapper from a
 * ShotDetailMapper, a MediaItemMapper, a Context and a DurationFormatter taken from the four
 * providers.
 */
package io.velsavio.capture.feature.projectintro.factory;

import android.content.Context;

import dagger.internal.Factory;
import io.velsavio.capture.business.mapper.DurationFormatter;
import io.velsavio.capture.business.mapper.MediaItemMapper;
import io.velsavio.capture.feature.projectdetail.model.ShotDetailMapper;
import javax.inject.Provider;

public final class ProjectIntroHelperFactory implements Factory {
  private final Provider<ShotDetailMapper> detailModelProvider;
  private final Provider<MediaItemMapper> mapperProvider;
  private final Provider<Context> contextProvider;
  private final Provider<DurationFormatter> projectMapperProvider;

  public ProjectIntroHelperFactory(Provider<ShotDetailMapper> detailModelProvider,
      Provider<MediaItemMapper> mapperProvider,
      Provider<Context> contextProvider,
      Provider<DurationFormatter> projectMapperProvider) {
    this.detailModelProvider = detailModelProvider;
    this.mapperProvider = mapperProvider;
    this.contextProvider = contextProvider;
    this.projectMapperProvider = projectMapperProvider;
  }

  @Override
  public final Object get() {
    // The providers are read only here, when get() runs, so each dependency is resolved when the
    // mapper is built rather than when the factory is created.
    return new ProjectDetailModelMapper(detailModelProvider.get(),
        mapperProvider.get(),
        contextProvider.get(), projectMapperProvider.get());
  }
}
