/*
 * Presents the user's projects for picking a shot: loadProjects takes one list from the
 * repository, maps each project to a display model and hands it to the view. Shot picks go back to
 * the same view, and a cancel is tracked as an event before the view closes.
 */
package io.velsavio.capture.feature.quickshot

import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModelMapper
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.project.ProjectRepository
import io.reactivex.rxkotlin.subscribeBy

class ProjectListPresenterImpl(
    view: QuickShotScreenPresenter,
    private val projectRepository: ProjectRepository,
    private val projectDetailModelMapper: ProjectDetailModelMapper
): FeatureBasePresenter<QuickShotScreenPresenter>(view), QuickShotScreen {

    override fun showScreenshot(id: String, position: Int) {
        view.showShot(id, position)
    }

    override fun loadProjects() {
        // firstOrError keeps only the first list the repository emits, and turns a stream that
        // completes without one into an error for defaultErrorHandler.
        projectRepository.getUserProjectsSortedByJoinedDate()
            .firstOrError()
            .map {
                it.map(projectDetailModelMapper::map)
            }
            .applySchedulers(state)
            .doOnSubscribe {
                view.showLoading()
            }
            .doFinally {
                // doFinally runs after success, error or disposal, so the indicator shown on
                // subscribe is always hidden.
                view.hideLoading()
            }
            .subscribeBy(onError = defaultErrorHandler(), onSuccess = {
                view.showShotList(it)
            }).addToSecondary(disposables)
    }

    override fun showEmpty() {
        EventsTracker.track(ActionEvent("CAPTURE_SHOTLIST_CANCEL"))

        view.closeScreen()
    }
}
