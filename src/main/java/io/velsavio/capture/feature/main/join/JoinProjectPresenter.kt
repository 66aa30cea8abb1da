/*
 * Presenter for the join-project screen, with two flows started on attach. First, every id from
 * the join button is checked for emptiness and then fetched from ProjectRepository. Second, the
 * open-project list is loaded once if the metadata repository enables it. A successful fetch, from
 * a typed id or a tapped row, ends in view.onCodeEntered, and failed fetches go to
 * attachErrorHandler2. showOptions turns a ServerError into the invalid-id message. Each
 * subscription is added to disposables.
 */
package io.velsavio.capture.feature.main.join

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.ProjectMetadata
import io.velsavio.capture.business.usecase.ProjectMetadataUseCase
import io.velsavio.capture.feature.shared.ErrorResult
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.project.ProjectRepository

internal class JoinProjectPresenter(
    view: JoinProjectScreen,
    private val projectRepository: ProjectRepository,
    private val getOpenProjectListUseCase: ProjectMetadataUseCase
) : FeatureBasePresenter<JoinProjectScreen>(view), JoinProjectView {

    override fun onAttach() {
        super.onAttach()

        view.onAttach2().subscribeBy(
            onNext = { verifyUserCanJoinProject(it) }
        ).addToSecondary(disposables)

        // When the list is disabled, a single empty list is emitted, so the view still gets
        // hideOpenProjects through the normal onNext path. For example, three account projects
        // with one marked open yield a one-item list.
        val openListAction = if (getOpenProjectListUseCase.metadataRepository.isOpenProjectListEnabled()) {
            getOpenProjectListUseCase.projectRepository.getAccountProjects().map { it.filter { it.open } }
        } else {
            Observable.just(emptyList<ProjectMetadata>())
        }

        // Load errors are only logged and hide the list; they never reach the error handler used
        // for id lookups.
        openListAction
            .doOnSubscribe(OpenProjectStartConsumer)
            .applySchedulers(null)
            .subscribeBy(onError = {
                Logger2.log(message = LogLoadingOpenProjects, throwable = it)
                view.hideOpenProjects()
            }, onNext = {
                Logger2.logDebug(message = LogProjectsReceived)
                if (it.isEmpty()) {
                    view.hideOpenProjects()
                } else {
                    view.showProjects(it)
                }
            })
            .addToPrimary(disposables)
    }

    /**
     * Only ServerError is treated as a bad id and reported as true. Any other ErrorResult shows
     * nothing here and returns false.
     */
    override fun showOptions(error: ErrorResult): Boolean {
        if (error is ErrorResult.ServerError) {
            view.showInvalidIdError()
            return true
        }

        return false
    }

    override fun showProject(metadata: ProjectMetadata) {
        Logger2.logDebug(message = LogOpenProjectClick)

        view.showLoading()

        EventsTracker.track(ActionEvent("JOIN_PROJECT_CLICK_OPEN_PROJECT"))
        // doFinally clears the loader on success, error or dispose. The fetched project is not
        // read; only success matters. The consumers log and track before onCodeEntered runs.
        projectRepository.getProject(metadata.projectId)
            .applySchedulers(null)
            .doFinally { view.hideLoading() }
            .doOnSuccess(IntroDisplayConsumer)
            .doOnError(IntroErrorConsumer)
            .subscribeBy(onSuccess = { view.onCodeEntered(metadata.projectId) },
                onError = attachErrorHandler2())
            .addToPrimary(disposables)
    }

    private fun verifyUserCanJoinProject(projectId: String) {
        Logger2.logDebug(message = LogVerifyJoinStart)

        // Only the exact empty string is rejected here; input of a single space still goes to the
        // repository lookup.
        if (projectId.isEmpty()) {
            EventsTracker.track(ActionEvent("JOIN_PROJECT_ID_EMPTY"))
            view.showEmptyIdError()
            return
        }

        view.showLoading()

        EventsTracker.track(ActionEvent("JOIN_PROJECT_CLICK_JOIN_PROJECT"))
        projectRepository.getProject(projectId)
            .applySchedulers(null)
            .doFinally { view.hideLoading() }
            .doOnError(JoinProjectErrorConsumer)
            .subscribeBy(onError = attachErrorHandler2(), onSuccess = { _ ->
                Logger2.logDebug(message = LogVerifyJoinEnd)
                EventsTracker.track(ActionEvent("JOIN_PROJECT_INTRO_DISPLAY"))
                view.onCodeEntered(projectId)
            })
            .addToPrimary(disposables)
    }
}
