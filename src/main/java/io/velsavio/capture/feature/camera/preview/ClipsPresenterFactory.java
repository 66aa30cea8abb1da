/*
 * Dagger factory that builds a new UploadPresenterImpl for the clips screen on each get(). It
 * passes the current values of the presenter, project repository, sync job scheduler and media
 * item mapper providers in that constructor order. It then attaches the scheduler provider and
 * returns the presenter typed as BasePresenter of ClipsPresenter.
 */
package io.velsavio.capture.feature.camera.preview;

import dagger.internal.Factory;
import io.velsavio.capture.business.mapper.MediaItemMapper;
import io.velsavio.capture.framework.BasePresenter;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;
import io.velsavio.capture.repository.project.ProjectRepository;

import javax.inject.Provider;

public final class ClipsPresenterFactory implements Factory {
   private final Provider<ClipsPresenter> presenterProvider;

   private final Provider<ProjectRepository> projectRepositoryProvider;

   /**
    * Supplies the SyncJobScheduler that becomes the presenter's third constructor argument.
    */
   private final Provider<io.velsavio.capture.service.sync.SyncJobScheduler> syncServiceProvider;

   /**
    * Supplies the MediaItemMapper that becomes the fourth and last constructor argument.
    */
   private final Provider<MediaItemMapper> clipMapperProvider;

   private final Provider<SchedulerProvider> schedulerProvider;

   public ClipsPresenterFactory(Provider<ClipsPresenter> presenterProvider,
           Provider<ProjectRepository> projectRepositoryProvider,
           Provider<io.velsavio.capture.service.sync.SyncJobScheduler> syncServiceProvider,
           Provider<MediaItemMapper> clipMapperProvider,
           Provider<SchedulerProvider> schedulerProvider) {
      this.presenterProvider = presenterProvider;
      this.projectRepositoryProvider = projectRepositoryProvider;
      this.syncServiceProvider = syncServiceProvider;
      this.clipMapperProvider = clipMapperProvider;
      this.schedulerProvider = schedulerProvider;
   }

   @Override
   public final Object get() {
      BasePresenter<ClipsPresenter> result = new UploadPresenterImpl(presenterProvider.get(),
            projectRepositoryProvider.get(), syncServiceProvider.get(), clipMapperProvider.get());
      // The scheduler provider is not a constructor argument; it is set only after the presenter
      // exists.
      result.setSchedulerProvider(schedulerProvider.get());
      return result;
   }
}
