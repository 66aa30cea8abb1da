/*
 * Loads and shows one shot's detail screen and records analytics for the screen's actions.
 * showPage stores the shot id and position, then starts two independent loads: the shot plus its
 * upload count, which goes to view.onReport, and a capped list of example items, which goes to
 * view.showShots. Either load's errors go to attachErrorHandler. Each signal from view.onAttach2
 * triggers view.showPage with the stored id and position, so that path reads state set by an
 * earlier showPage call.
 */
package io.velsavio.capture.feature.shotdetail

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.feature.projectdetail.model.ShotDetailMapper
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.feature.shotdetail.list.ExampleModel
import io.velsavio.capture.feature.shotdetail.list.ShotItemMapper
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.feed.ItemRepository
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.repository.user.UserRepository

class ShotDetailPresenter(
        view: ShotDetailFragmentView,
        private val feedRepository: ItemRepository,
        private val projectRepository: ProjectRepository,
        private val userRepository: UserRepository,
        private val shotDetailModelMapper: ShotDetailMapper,
        private val exampleModelMapper: ShotItemMapper
) : FeatureBasePresenter<ShotDetailFragmentView>(view), ShotDetailView {

    /**
     * Only showPage assigns this, so reading it in the onAttach handler before showPage has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var shotId: String
    private var shotPosition: Int = 0

    override fun showPage(shotId: String, shotPosition: Int) {
        this.shotId = shotId
        this.shotPosition = shotPosition

        Logger2.debug { "Loading shot with id  $shotId" }

        // Only the first emission of the contributions source is used: none yields an empty map and
        // a count of 0. Counts are keyed by shot title, and a title with no entry also shows 0.
        val shotSingle = projectRepository.getShotById(shotId)
                .flatMap { shot -> userRepository.getUploadItemCounts(shot.projectId)
                        .first(emptyMap())
                        .map { contributionsPerShot -> shotDetailModelMapper.mapShot(shot, contributionsPerShot[shot.title] ?: 0) }
                }.applySchedulers(schedulerProvider)

        // An error from either the shot lookup or the count source ends this Single and reaches
        // the error handler, so onReport is not called.
        shotSingle.subscribeBy(onError = attachErrorHandler(), onSuccess = {
            Logger2.debug { "Showing detail for shot ${it.id}" }
            view.onReport(it)
        }).addToPrimary(disposables)

        Logger2.debug { "Loading examples for shot $shotId" }
        // take keeps at most SAMPLES_NUMBER items in feed order: 8 loaded items give the first 5,
        // and 3 give all 3.
        feedRepository.load(shotId).map { exampleModelMapper.mapItems(it.take(SAMPLES_NUMBER)) }
                .applySchedulers(schedulerProvider)
                .doOnError { Logger2.error(throwable = it) { "Loading examples for shot $shotId" } }
                .subscribeBy(onError = attachErrorHandler(), onSuccess = {
                    Logger2.debug { "Showing shot examples" }
                    view.showShots(it)
                })
                .addToPrimary(disposables)
    }

    override fun onAttach() {
        super.onAttach()

        // This subscription is kept in the secondary disposables group, while the two loads in
        // showPage use the primary group.
        view.onAttach2()
                .subscribe {
                    Logger2.info { ".handleActionQuickShot()" }
                    EventsTracker.track(ActionEvent("CAPTURE_DISPLAY"))
                    view.showPage(shotId, shotPosition)
                }.addToSecondary(disposables)
    }

    override fun showShotItem(example: ExampleModel) {
        EventsTracker.track(ActionEvent("SHOT_DETAILS_CLICK_EXAMPLE"))
        view.showShot(example.mediaItem)
    }

    companion object {
        // Number of examples shown for a shot
        private const val SAMPLES_NUMBER = 5
    }
}
