package io.velsavio.capture.framework.fcm

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable

object FcmTokens {
	fun getToken() = FirebaseInstanceId.getInstance().run {
		// An unavailable token yields an empty string, never null.
		token ?: ""
	}

	/**
	 * Deletes the instance id, so the current push token stops working.
	 */
	fun invalidateToken(): Completable = Completable.fromAction(InstanceIdDeleteAction)
		.doOnSubscribe(InvalidateTokenStartLogger)
		.doOnComplete(InvalidateTokenEndLogger)
		.doOnError(InvalidateTokenErrorLogger)
}
