/*
 * Shows one project's detail in two chained steps: first the project by projectId, then the upload
 * counts per shot for that project, merged with its shot items. Both subscriptions join the
 * primary disposables and route failures through the shared error handler, so if the first step
 * fails the second never starts. Shot and intro clicks are tracked as ActionEvents before the view
 * navigates.
 */
package io.velsavio.capture.feature.projectdetail

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.Project
import io.velsavio.capture.feature.projectdetail.model.ShotDetailMapper
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModelMapper
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.project.ProjectRepository
import io.velsavio.capture.repository.user.UserRepository

/**
 * Loads one project by projectId and then its per-shot contributions. Clicks become tracked events
 * plus navigation calls on the view.
 */
class ProjectDetailFragmentPresenter(view: ProjectDetailViewState,
                              private val projectRepository: ProjectRepository,
                              private val userRepository: UserRepository,
                              private val shotDetailModelMapper: ShotDetailMapper,
                              private val projectDetailModelMapper: ProjectDetailModelMapper
) : FeatureBasePresenter<ProjectDetailViewState>(view), ProjectDetailView {

    /**
     * Assigned by the fragment in onViewCreated. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var projectId: String

    /**
     * Must run before onAttach, which reads projectId to load the project.
     */
    override fun setProjectId(projectId: String) {
        this.projectId = projectId
    }

    /**
     * The event is tracked before navigating; shotId and position reach openShot unchanged.
     */
    override fun onShotClicked(shotId: String, position: Int) {
        EventsTracker.track(ActionEvent("PROJECT_DETAILS_CLICK_SHOT"))
        view.openShot(shotId, position)
    }

    override fun onReadIntroClicked() {
        EventsTracker.track(ActionEvent("PROJECT_DETAILS_CLICK_INTRO"))
        view.openIntro()
    }

    override fun onAttach() {
        super.onAttach()
        // The project header is shown first. The contributions request starts only after this one
        // succeeds, because the shot list is built from the loaded project's shot items.
        projectRepository.getProject(projectId)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                        onError = attachErrorHandler2(),
                        onSuccess = {

                            showProject(projectDetailModelMapper.map(it))

                            loadContributions(it)
                        }
                ).addToPrimary(disposables)
    }

    private fun showProject(project: ProjectDetailModel) {
        view.showProject(project)
    }

    /**
     * Each shot item is paired with its entry in the contributions response, and the result
     * replaces the whole list in the view.
     */
    private fun loadContributions(project: Project) {
        // Counts are requested with the loaded project's id, and the mapper gets that project's
        // own shotItems, so both sides describe the same project.
        userRepository.getUploadItemCounts(project.id)
                .applySchedulers(schedulerProvider)
                .map { contributionsPerShot ->
                    shotDetailModelMapper.mapItems(project.shotItems, contributionsPerShot)
                }
                .subscribe({
                    // The mapped list goes to the view whole; a failure here leaves the project
                    // header that is already shown.
                    view.showShots(it)
                }, attachErrorHandler2())
                .addToPrimary(disposables)
    }
}
