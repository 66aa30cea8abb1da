/*
 * Subscribes to the repository's stream of user projects, sorted by joined date, and sends each
 * emission to the view as either the list or the empty state. refreshProjects asks the repository
 * to fetch and stops the view's spinner when that fetch ends. Both paths skip the repository when
 * the session is not logged in. onAttach first wires the join button, then starts observing, then
 * triggers one refresh.
 */
package io.velsavio.capture.feature.main.project

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.repository.session.SessionRepository

/**
 * The [ProjectView] presenter for projects
 */
class UserProjectListPresenter(
    view: ProjectPresenter,
    private val projectRepository: ProjectRepository,
    private val userSession: SessionRepository
) : FeatureBasePresenter<ProjectPresenter>(view), ProjectView {


    override fun onAttach() {
        super.onAttach()
        view.observableActionJoinProject().subscribe {
            view.showJoinProject()
        }.addToSecondary(disposables)
        // When logged out, no stream is observed, so nothing here calls showProjects or
        // showEmptyState.
        if (!userSession.isLoggedIn) {
            Logger2.logVerbose { "user was not authenticated when attempting to observe user projects" }
        } else {
            Logger2.logDebug { "Observing user projects" }
            projectRepository.getUserProjectsSortedByJoinedDate()
                .applySchedulers(state)
                .subscribeBy(
                    onNext = this@UserProjectListPresenter::handleProjects,
                    onError = attachErrorHandler())
                .addToSecondary(disposables)
        }
        // Runs on every attach; refreshProjects makes its own login check.
        refreshProjects()
    }

    override fun openProject(projectId: String) {
        EventsTracker.track(ActionEvent("PROJECT_DETAILS_SHOW"))
        view.showProjectDetail(projectId)
    }

    override fun refreshProjects() {
        Logger2.logDebug { "Refreshing user projects" }
        if (!userSession.isLoggedIn) {
            Logger2.logVerbose { "user was not authenticated when attempting to refresh user projects" }
        } else {
            // A successful fetch is only logged; what the view shows comes from the stream
            // subscribed in onAttach.
            projectRepository.fetchUserProjects()
                .applySchedulers(state)
                .doFinally { view.hideRefreshLoading() }
                .subscribeBy(
                    onSuccess = { logRefreshSuccess() },
                    onError = attachErrorHandler()).addToPrimary(disposables)
        }
    }

    private fun handleProjects(projects: List<Project>) {
        // An empty list shows the empty state, while a list of three projects is passed whole to
        // showProjects.
        if (projects.isEmpty()) view.showEmptyState() else view.showProjects(projects)
    }

    private fun logRefreshSuccess() {
        Logger2.logDebug { "Projects refreshed successfully" }
    }
}
