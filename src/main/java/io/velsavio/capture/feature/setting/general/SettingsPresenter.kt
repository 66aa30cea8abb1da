/*
 * Handles the settings screen's actions: it reads and writes preference flags, records analytics
 * events for several actions, and tells the view which dialog, page or email to show. Logout and
 * account deletion both take two steps. A click asks the view for a confirmation dialog, and the
 * dialog's confirm callback comes back here. Logout then runs an Rx chain through LogoutUseCase
 * and goes to the main screen on success. Deletion only hands the session's user id to the view so
 * it can send an email.
 */
package io.velsavio.capture.feature.setting.general

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.model.User
import io.velsavio.capture.business.usecase.LogoutUseCase
import io.velsavio.capture.business.usecase.LogoutUseCase.LogoutCleanupConsumer
import io.velsavio.capture.business.usecase.LogoutUseCase.LogoutCompletableMapper
import io.velsavio.capture.business.usecase.LogoutUseCase.LogoutErrorConsumer
import io.velsavio.capture.business.usecase.LogoutUseCase.UserLogoutMapper
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.preferences.PreferenceStore
import io.velsavio.capture.repository.session.SessionRepository

class SettingsPresenter(
    view: GeneralSettingPresenter,
    private val preferenceRepository: PreferenceStore,
    private val logoutUseCase: LogoutUseCase,
    private val userSession: SessionRepository
) : FeatureBasePresenter<GeneralSettingPresenter>(view), SettingsPresenterContract {

    override fun currentUser(): User? {
        return  userSession.user
    }

    override fun isDataCollectionEnabled() = preferenceRepository.isMobileDataEnabled

    override fun isCrashReportingEnabled() = preferenceRepository.isRemembered

    override fun setDataCollectionEnabled(isEnabled: Boolean) {
        preferenceRepository.setRemembered(isEnabled)
    }

    /**
     * Records the toggle event first, then stores the flag that isDataCollectionEnabled reads
     * back.
     */
    override fun toggleDataCollection(isEnabled: Boolean) {
        EventsTracker.track(ActionEvent("SETTINGS_DATA_TOGGLE"))

        preferenceRepository.setMobileDataEnabled(isEnabled)
    }

    override fun onLogoutClicked() {
        EventsTracker.track(ActionEvent("SETTINGS_CLICK_LOGOUT"))

        // Anonymous sessions skip the confirmation dialog and log out at once.
        if (isAnonymousUser())
            onLogoutConfirmed()
        else
            view.showSignOutDialog()
    }

    override fun onSupportClicked() {
        EventsTracker.track(ActionEvent("SETTINGS_CLICK_SUPPORT"))
        // The session must hold a user id here, because !! throws if it is null.
        view.sendSupportEmail(userSession.userId!!)
    }

    override fun onTermsClicked() {
        EventsTracker.track(ActionEvent("SETTINGS_CLICK_TERMS_AND_CONDITIONS"))
        view.openTermsOfService()
    }

    override fun onPrivacyClicked() {
        view.openPrivacyPolicy()
    }

    override fun onViewProfileClicked() {
        // For anonymous sessions the click is ignored and no event is tracked.
        if (isAnonymousUser()) return

        EventsTracker.track(ActionEvent("SETTINGS_VIEW_PROFILE"))
        view.showEditUserAccount()
    }

    override fun onLogoutCancelled() {
        EventsTracker.track(ActionEvent("SETTINGS_LOGOUT_CANCEL"))
    }

    override fun onLogoutConfirmed() {
        EventsTracker.track(ActionEvent("SETTINGS_LOGOUT_CONFIRM"))

        // Work starts on the io scheduler. The mappers and cleanup come from LogoutUseCase, and
        // cleanup runs only after the first mapper succeeds. LogoutErrorConsumer sees only errors
        // raised above it. The loading indicator shows on subscribe and hides in doFinally, so it
        // clears on success, error or disposal. Errors go to attachErrorHandler, and success sends
        // the view to main. addToPrimary adds the subscription to the presenter's disposables.
        logoutUseCase.authenticationRepository.logout()
            .subscribeOn(Schedulers.io())
            .flatMap(LogoutCompletableMapper(logoutUseCase))
            .doOnSuccess(LogoutCleanupConsumer(logoutUseCase))
            .flatMap(UserLogoutMapper(logoutUseCase))
            .doOnError(LogoutErrorConsumer)
            .applySchedulers()
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .doOnError { EventsTracker.track(ActionEvent("SETTINGS_LOGOUT_ERROR")) }
            .doOnError { Logger2.debug(throwable = it) { "Logging out the user" } }
            .subscribeBy(
                onError = attachErrorHandler(),
                onSuccess = { view.navigateToMain() }
            )
            .addToPrimary(disposables)
    }

    override fun onDeleteAccountClicked() {
        view.showDeleteAccountDialog()
    }

    override fun onDeleteAccountConfirmed() {
        // As in onSupportClicked, this throws if the session has no user id.
        view.sendDeleteAccountEmail(userSession.userId!!)
    }

    private fun isAnonymousUser() = userSession.isAnonymousAccount
}
