/*
 * Presenter for the clip list. showClips hands the captures to the view at once and loads the shot
 * of the first capture off the main flow to set the title. onAttach subscribes to accept clicks,
 * and each click only opens the upload interstitial. uploadClips runs after the interstitial
 * returns: it tracks an event, enqueues EnqueueUploadService with the captures and finishes the
 * view with OK. The title load and the click subscription go into separate primary and secondary
 * groups of disposables.
 */
package io.velsavio.capture.feature.camera.preview

import android.content.Intent
import android.support.v4.app.JobIntentService
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.ProjectShotItem
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.service.sync.SyncJobScheduler
import io.velsavio.capture.service.uploadmanager.service.EnqueueUploadService
import java.io.Serializable

class UploadPresenterImpl constructor(
    view: ClipsPresenter,
    private val projectRepository: ProjectRepository,
    private val syncDataManager: SyncJobScheduler,
    private val mediaItemMapper: MediaItemMapper)
  : FeatureBasePresenter<ClipsPresenter>(view),
      ClipsView {

  override fun showClips(items: ArrayList<CaptureModel>) {
    // first() throws on an empty list, and only the first capture decides the shot: with three
    // captures, the title comes from index 0's shotId.
    val firstItem = items.first()

    projectRepository.getShotById(firstItem.shotId)
        .applySchedulers(state)
        .subscribeBy(
            onSuccess = { shotItem ->
              showShotItem(shotItem)
            },
            onError = attachErrorHandler()
        )
        .addToPrimary(disposables)

    // Runs right away, before the repository answers, so the rows appear before the title.
    view.onClipsAdded(items)
  }

  override fun onAttach() {
    super.onAttach()

    // The emitted list is ignored here; the upload itself waits for the interstitial's result.
    view.observeClips()
        .subscribeBy(onNext = {
          view.openInterstitial()
        })
        .addToSecondary(disposables)
  }

  override fun uploadClips(items: List<CaptureModel>) {
    EventsTracker.track(ActionEvent("CAMERA_PREVIEW_CLICK_UPLOAD"))

    val context = syncDataManager.context
    val intent = Intent()
    // Copied into an ArrayList because the List parameter is not guaranteed to be Serializable;
    // the key matches the capture extra used by the screens.
    intent.putExtra("io.velsavio.extra.capture_model", ArrayList(items) as Serializable)
    // JobIntentService expects the same job id every time work is enqueued for a given service
    // class.
    JobIntentService.enqueueWork(context, EnqueueUploadService::class.java, 10002, intent)

    // Finishes right after enqueueing, without waiting for the upload to run.
    view.finishOk()
  }

  private fun showShotItem(shotModel: ProjectShotItem) {
    view.showShotTitle(shotModel)
  }
}
