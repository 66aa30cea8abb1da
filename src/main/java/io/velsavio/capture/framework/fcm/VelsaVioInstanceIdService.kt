package io.velsavio.capture.framework.fcm

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.subscribeBy
import io.velsavio.capture.repository.user.UserRepository
import javax.inject.Inject

class VelsaVioInstanceIdService : FirebaseInstanceIdService() {

	@Inject lateinit var userRepository: UserRepository

	override fun onCreate() {
		super.onCreate()
		AndroidInjection.inject(this)
	}

	override fun onTokenRefresh() {
		Log.d("VelsaVioInstanceIdService", "onTokenRefresh")
		// Get updated InstanceID token.
		FirebaseInstanceId.getInstance()
			.token
			?.run {
				// Inside run, this is the token string, and it is pushed only after the session
				// loads.
				userRepository
					.getSession()
					.flatMapCompletable {
						userRepository
							.updatePushToken(this)
					}
					.subscribeBy(
						{
							// Log error
							Log.d("VelsaVioInstanceIdService", "Error")
						},
						{
							// Log completion
							Log.d("VelsaVioInstanceIdService", "Complete")
						}
					)
			}

	}
}
