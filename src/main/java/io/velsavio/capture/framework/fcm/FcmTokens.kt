package io.velsavio.capture.framework.fcm

import com.google.firebase.iid.FirebaseInstanceId

object FcmTokens {
	fun getToken() = FirebaseInstanceId.getInstance().run {
		// An unavailable token yields an empty string, never null.
		token ?: ""
	}
}
