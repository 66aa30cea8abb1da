/*
 * Drives a project intro screen: it loads one project's details, works out whether the user
 * already belongs to that project, and routes the view's click streams to handlers that log
 * analytics events and call back into the view. initialize starts two independent requests, each
 * scheduled through applySchedulers(state) and kept in the primary disposables; either may finish
 * first. onAttach subscribes to the view's event streams. The handlers that read
 * projectDetailModel return early until the details request has finished. Accepting the terms
 * joins the project whose id initialize stored, so initialize must run before that event fires.
 */
package io.velsavio.capture.feature.projectintro

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.usecase.PreferenceUserUseCase
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModel
import io.velsavio.capture.feature.projectintro.factory.ProjectDetailModelMapper
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.project.ProjectRepository

class ProjectIntroPresenterImpl(
        view: ProjectIntroScreenPresenter,
        private val projectRepository: ProjectRepository,
        private val joinProjectUseCase: PreferenceUserUseCase,
        private val projectDetailModelMapper: ProjectDetailModelMapper) : FeatureBasePresenter<ProjectIntroScreenPresenter>(view), ProjectIntroScreen {

    /**
     * Empty until initialize runs; handleAcceptTermsAndConditions passes this value to
     * subscribeToProject.
     */
    private var projectId = ""
    /**
     * Set only in showProjectDetails. The click handlers read it, so they do nothing until the
     * project details are loaded.
     */
    lateinit var projectDetailModel: ProjectDetailModel
    /**
     * False until the membership check finishes; it only decides which analytics event
     * handleShowPrivacyPolicy sends.
     */
    private var isSubscribed = false

    /**
     * The membership check takes only the first emission of the sorted project list and maps it to
     * true if any entry's id matches; an empty list gives false. A stream that completes without
     * emitting fails firstOrError and goes to the error handler.
     */
    override fun initialize(projectId: String) {
        Logger2.logDebug { "--> initialize($projectId)" }

        this.projectId = projectId

        // 1 - Display project details
        projectRepository.getProject(projectId)
                .doOnSuccess { Logger2.logDebug { "--> getting back the project details" } }
                .map { projectDetailModelMapper.map(it) }
                .applySchedulers(state)
                .subscribeBy(onError = attachErrorHandler2(), onSuccess = { showProjectDetails(it) })
                .addToPrimary(disposables)

        // 2 - Display the "join project" / "already a member" view depending on the user's subscribed projects
        projectRepository.getUserProjectsSortedByJoinedDate()
                .doOnSubscribe { Logger2.logDebug { "--> figuring out whether the user's subscribed or not" } }
                .firstOrError()
                .map { projects -> projects.any { it.id == projectId } }
                .applySchedulers(state)
                .subscribeBy(onError = attachErrorHandler2(), onSuccess = { applySubscriptionState(it) })
                .addToPrimary(disposables)
    }

    /**
     * Each subscription is registered through addDisposable, and the emitted values are ignored;
     * only the arrival of an event matters.
     */
    override fun onAttach() {
        super.onAttach()

        addDisposable(view.observeTerms().subscribe { handleShowTerms() })
        addDisposable(view.observePrivacy().subscribe { handleShowPrivacyPolicy() })

        addDisposable(view.observeName().subscribe { view.release() })
        addDisposable(view.observeUpdates().subscribe { handleJoinProject() })

        // Errors and loading events are wired to the accept and cancel handlers exactly as written
        // here.
        addDisposable(view.observeErrors().subscribe { handleAcceptTermsAndConditions() })
        addDisposable(view.observeLoading().subscribe { handleCancelTermsAndConditions() })

    }

    override fun onCloseClicked() {
        EventsTracker.track(ActionEvent("PROJECT_DETAILS_INTRO_CLOSE"))
        view.release()
    }


    /**
     * The flag is stored before the view call, so a later privacy click sees the result.
     */
    private fun applySubscriptionState(subscribed: Boolean) {
        isSubscribed = subscribed
        if (subscribed) view.refresh() else view.finish()
    }

    private fun showProjectDetails(detail: ProjectDetailModel) {
        Logger2.logDebug { "--> showProject ()" }
        // Assigned before any view call, so the guarded handlers can use the details from this
        // point on.
        projectDetailModel = detail

        view.setProjectItem(detail)

        // The two URL checks are independent. For example, a model with both URLs empty triggers
        // dismiss and then navigateToCapture.
        if (detail.privacyUrl.isEmpty()) {
            view.dismiss()
        } else {
            view.selectProject(detail.partnerName)
        }

        if (detail.tosUrl.isEmpty()) {
            view.navigateToCapture()
        }
    }
    /**
     * Launch the terms and conditions screen of the project
     */
    private fun handleShowTerms() {
        Logger2.logDebug { "showPrivacyPolicy()" }
        // The guard returns before tracking, so a click that arrives before the details load logs
        // no event.
        if (!::projectDetailModel.isInitialized) return
        EventsTracker.track(ActionEvent("PROJECT_DETAILS_INTRO_CLICK_TERMS_AND_CONDITIONS"))
        view.deleteProject(projectDetailModel.tosUrl)
    }

    /**
     * Launch the privacy policy screen of the project
     */
    private fun handleShowPrivacyPolicy() {
        Logger2.logDebug { "--> showPrivacyPolicy()" }
        if (!::projectDetailModel.isInitialized) return
        // Before the membership check completes, isSubscribed is still false, so
        // JOIN_PROJECT_INTRO_VIEW_TC is sent.
        if(isSubscribed){
            EventsTracker.track(ActionEvent("PROJECT_DETAILS_INTRO_PRIVACY_POLICY"))
        }else{
            EventsTracker.track(ActionEvent("JOIN_PROJECT_INTRO_VIEW_TC"))
        }

        view.openProject(projectDetailModel.privacyUrl)
    }

    /**
     * Launch the join project screen
     */
    private fun handleJoinProject() {
        Logger2.logDebug { "--> handleJoinProject()" }
        if (!::projectDetailModel.isInitialized) return
        EventsTracker.track(ActionEvent("JOIN_PROJECT_CONTENT_TC_DISPLAY"))
        // Passes the partner name and the terms URL from the loaded details.
        view.createProject(projectDetailModel.partnerName, projectDetailModel.tosUrl)
    }

    /**
     * User has accepted the terms & conditions. We actually call the join project service and join
     * the project
     */
    private fun handleAcceptTermsAndConditions() {
        // Unlike the other click handlers, this one has no isInitialized guard; it depends only on
        // projectId.
        Logger2.logDebug { "--> handleAcceptTermsAndConditions()" }
        EventsTracker.track(ActionEvent("JOIN_PROJECT_CONTENT_TC_ACCEPT"))
        // doFinally hides the loading state on success, on error and on disposal alike. doOnError
        // records JOIN_PROJECT_ERROR before attachErrorHandler2 handles the failure.
        view.showLoading()
        joinProjectUseCase.subscribeToProject(projectId)
                .applySchedulers(state)
                .doFinally { view.hideLoading() }
                .doOnError {
                    EventsTracker.track(ActionEvent("JOIN_PROJECT_ERROR"))
                }
                .subscribeBy(onError = attachErrorHandler2(), onSuccess = {
                    Logger2.logDebug { "<-- handleJoinProject()" }
                    EventsTracker.track(ActionEvent("JOIN_PROJECT_SUCCESS"))
                    onJoinProjectSuccess() })
                .addToPrimary(disposables)
    }

    /**
     * User has canceled the terms & conditions
     */
    private fun handleCancelTermsAndConditions() {
        // Only tracks and logs; the view is left unchanged.
        EventsTracker.track(ActionEvent("JOIN_PROJECT_CONTENT_TC_CANCEL"))
        Logger2.logDebug { "--> handleCancelTermsAndConditions()" }
    }

    /**
     * Called once the join project action has succeeded
     */
    private fun onJoinProjectSuccess() {
        // After a successful join, showHelp is the only view call made.
        view.showHelp()
    }

}
