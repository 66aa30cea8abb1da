/*
 * Runs the welcome screen. render shows or hides options based on the metadata repository, and
 * onAttach turns each view click stream into navigation or a login request. Facebook and anonymous
 * logins go through LoginUseCase, show loading while the request runs, and pass the result to
 * view.handleAuthResult. Analytics events are tracked when each flow starts and on Facebook
 * outcomes. The handlers take the presenter as a parameter and run inside with(presenter), so
 * view, state and disposables resolve against it.
 */
package io.velsavio.capture.feature.authentication.welcome

import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.business.Either
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.EventsTracker
import io.velsavio.capture.business.usecase.LoginUseCase
import io.velsavio.capture.business.usecase.LoginWithFacebook
import io.velsavio.capture.business.usecase.AnonymousLoginRequest
import io.velsavio.capture.feature.authentication.facebook.FacebookUserData
import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter
import io.velsavio.capture.framework.logger.Logger2
import io.velsavio.capture.framework.rx.addToPrimary
import io.velsavio.capture.framework.rx.addToSecondary
import io.velsavio.capture.framework.rx.applySchedulers
import io.velsavio.capture.repository.metadata.LoginType
import io.velsavio.capture.repository.metadata.MetadataRepository
import io.velsavio.capture.repository.metadata.WelcomeBackgroundMode
import io.velsavio.capture.repository.session.SessionRepository

class WelcomeScreenPresenter(view: WelcomeScreen,
                             private val metadataRepository: MetadataRepository,
                             private val loginUseCase: LoginUseCase,
                             private var userSession: SessionRepository
) : FeatureBasePresenter<WelcomeScreen>(view), WelcomeView {

    /**
     * Read once when the presenter is built, so a later change to isAnonymousLoginEnabled is not
     * seen by render.
     */
    private val isAnonymousLoginEnabled = metadataRepository.isAnonymousLoginEnabled

    /**
     * Each view action stream is subscribed once per attach, and each subscription joins the
     * secondary disposables.
     */
    override fun onAttach() {
        super.onAttach()
        // Each click stream maps to one handler, and passing this binds the handler's with block
        // to this presenter.
        view.observeLoginClicks()
                .subscribeBy(onNext = { handleActionShowLogin(this) })
                .addToSecondary(disposables)
        view.observeSignupClicks()
                .subscribeBy(onNext = { handleActionShowSignup(this) })
                .addToSecondary(disposables)
        // Right carries the Facebook user data used to log in; Left makes no login request and
        // shows the generic error instead.
        view.facebookLoginResult()
                .subscribeBy(onNext = {
                    when (it) {
                        is Either.Right -> handleFacebookConnect(this, it.value)
                        is Either.Left -> view.showGenericError()
                    }
                })
                .addToSecondary(disposables)
        view.observeTermsClicks()
                .subscribeBy(onNext = { handleActionShowTerms(this) })
                .addToSecondary(disposables)
        // Every click runs the handler; once a session exists, later clicks skip the request.
        view.observeAnonymousLoginClicks()
                .subscribeBy(onNext = { handleActionLoginAnonymous(this) })
                .addToSecondary(disposables)
    }

    /**
     * Reads the metadata flags again on every call, except the anonymous login flag, which was
     * cached at construction.
     */
    override fun render() {
        val welcomeBackgroundMode = metadataRepository.welcomeBackgroundMode

        // Only VIDEO and IMAGE show a background; any other mode leaves the background untouched.
        when (welcomeBackgroundMode) {
            WelcomeBackgroundMode.VIDEO -> view.showBackground()
            WelcomeBackgroundMode.IMAGE -> view.showBackgroundImage()
            else -> {}
        }
        // These three are set on every call, so a disabled option gets hidden; the background and
        // the Facebook button are only ever shown here, never hidden.
        view.setIntroScrollerVisible(metadataRepository.isIntroScrollerEnabled())
        view.setAnonymousLoginVisible(isAnonymousLoginEnabled)
        view.setSignupVisible(metadataRepository.isSignupEnabled)

        if (metadataRepository.isFacebookLoginEnabled()) {
            view.showFacebookLogin()
        }
    }

    /**
     * LOGIN_START is tracked before the login type is read, so it counts every click whichever
     * screen opens.
     */
    private fun handleActionShowLogin(presenter: WelcomeScreenPresenter) = with(presenter) {
        Logger2.d { ".handleActionShowLogin()" }
        EventsTracker.track(ActionEvent("LOGIN_START"))
        val loginType = metadataRepository.loginType
        // Only TWO_STEPS goes to the two-step flow; every other login type, including any new one,
        // uses the single-step login.
        when (loginType) {
            LoginType.TWO_STEPS -> view.navigateToTwoStepsLogin()
            else -> view.navigateToLogin()
        }
    }

    /**
     * Tracked on every signup click, before navigation.
     */
    private fun handleActionShowSignup(presenter: WelcomeScreenPresenter) = with(presenter) {
        Logger2.d { ".handleActionShowSignup()" }
        EventsTracker.track(ActionEvent("SIGNUP_START"))
        view.navigateToSignUp()
    }

    /**
     * Errors here are only tracked and logged; the view learns nothing beyond loading being
     * hidden.
     */
    private fun handleFacebookConnect(presenter: WelcomeScreenPresenter, result: FacebookUserData) = with(presenter) {
        EventsTracker.track(ActionEvent("FACEBOOK_CONNECT_START"))
        // doOnSubscribe shows loading before the request starts, and doFinally hides it after
        // success, error or disposal.
        loginUseCase.execute(LoginWithFacebook(result.email, result.token))
                .applySchedulers(state)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribeBy(
                        onError = {
                            EventsTracker.track(ActionEvent("FACEBOOK_CONNECT_ERROR"))
                            Logger2.e(throwable = it) { "Registration error" }
                        },
                        onSuccess = {
                            when {
                                // isRecent decides between the signup and login success events;
                                // FACEBOOK_CONNECT_SUCCESS is tracked after either one.
                                it.isRecent -> EventsTracker.track(ActionEvent("SIGNUP_SUCCESS"))
                                else -> EventsTracker.track(ActionEvent("LOGIN_SUCCESS"))
                            }
                            EventsTracker.track(ActionEvent("FACEBOOK_CONNECT_SUCCESS"))
                            view.handleAuthResult(it)
                        }
                )
    }

    /**
     * Opens the terms with no tracking event.
     */
    private fun handleActionShowTerms(presenter: WelcomeScreenPresenter) = with(presenter) {
        Logger2.d { ".handleActionShowTerms()" }
        view.showTerms()
    }

    /**
     * The request's subscription joins the primary disposables, and its result takes the same
     * handleAuthResult path as a Facebook login.
     */
    private fun handleActionLoginAnonymous(presenter: WelcomeScreenPresenter) = with(presenter) {
        Logger2.d { ".handleActionLoginAnonymous()" }

        // already logged in: skip the anonymous login request
        if (userSession.isLoggedIn) {
            // With an existing session, no request is made and no loading indicator is shown.
            view.loginAnonymously()
            // return@with leaves only the with block, which is the whole function body, so nothing
            // below runs.
            return@with
        }

        // let's try to login anonymously

        loginUseCase.execute(AnonymousLoginRequest())
                .applySchedulers(state)
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribeBy(
                        onSuccess = { view.handleAuthResult(it) },
                        onError = attachErrorHandler2()
                ).addToPrimary(disposables)

    }
}
