package io.velsavio.capture.feature.authentication.facebook

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.velsavio.ubs.R
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.velsavio.capture.business.Either
import io.velsavio.capture.business.relay.BehaviourRelay
import io.velsavio.capture.business.toError
import io.velsavio.capture.business.toSuccess
import io.velsavio.capture.view.extensions.inflate

class FacebookLoginFragment: Fragment() {

    private val permissions = listOf("email", "public_profile")
    private val loginManager = LoginManager.getInstance()
    /**
     * One lazily created CallbackManager is shared by registration, unregistration and
     * onActivityResult forwarding.
     */
    private val callbackManagerLazy = lazy { CallbackManager.Factory.create() }

    val resultSubject: BehaviourRelay<Either<FacebookAuthResult, FacebookUserData>> = BehaviourRelay()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = container!!.inflate(R.layout.fragment_facebook_login, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap starts a new login and sends its single result, if any, into resultSubject.
        view.setOnClickListener {
            Observable
                .create<Either<FacebookAuthResult, AccessToken>> { emitter ->
                    val callback = object : FacebookCallback<LoginResult> {
                        override fun onSuccess(result: LoginResult) {
                            emitter.onNext(result.accessToken.toSuccess())
                            emitter.onComplete()
                        }

                        // A cancelled login completes without emitting, so resultSubject gets
                        // nothing for it.
                        override fun onCancel() { emitter.onComplete() }

                        override fun onError(error: FacebookException) {
                            emitter.onNext(FacebookAuthResult.Error.toError())
                            emitter.onComplete()
                        }
                    }

                    // Disposing the stream unregisters the callback so a late login result is not
                    // delivered to a finished emitter.
                    emitter.setCancellable { loginManager.unregisterCallback(callbackManagerLazy.value) }
                    loginManager.logInWithReadPermissions(this, permissions)
                    // Registering after the launch is still in time, because the result only
                    // arrives later through onActivityResult.
                    loginManager.registerCallback(callbackManagerLazy.value, callback)
                }.flatMap { result ->
                    when(result) {
                        is Either.Right -> result
                            .value
                            .let { token -> Observable
                                .create<Either<FacebookAuthResult, FacebookUserData>> { emitter ->
                                    GraphRequest.newMeRequest(token) { jsonObject, response ->
                                        when {
                                            // A null body is reported as Error.
                                            jsonObject == null ->
                                                emitter.onNext(FacebookAuthResult.Error.toError())
                                            // An account that shares no email is reported as
                                            // Cancelled.
                                            jsonObject.has("email") ->
                                                FacebookUserData(token.token, jsonObject.getString("email"))
                                                    .toSuccess()
                                                    .let { emitter.onNext(it) }
                                            !jsonObject.has("email") ->
                                                emitter.onNext(FacebookAuthResult.Cancelled.toError())
                                            else ->
                                                emitter.onNext(FacebookAuthResult.Success.toError())
                                        }

                                        emitter.onComplete()
                                    }.apply {
                                        // Limits the Graph response to the email field.
                                        parameters = Bundle().apply { putString("fields", "email") }
                                    }.executeAsync()
                                }.onErrorResumeNext(
                                    Function<Throwable, Observable<Either<FacebookAuthResult, FacebookUserData>>> {
                                        Observable.just<Either<FacebookAuthResult, FacebookUserData>>(
                                            FacebookAuthResult.Success.toError()
                                        )
                                    }
                                )
                            }
                        is Either.Left -> Observable.just<Either<FacebookAuthResult, FacebookUserData>>(result.value.toError())
                    }
                }.subscribe(resultSubject)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the Facebook login screen's result to the CallbackManager, which then invokes
        // the registered callback.
        resolveCallbackManager().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun resolveCallbackManager() = callbackManagerLazy.value
}
