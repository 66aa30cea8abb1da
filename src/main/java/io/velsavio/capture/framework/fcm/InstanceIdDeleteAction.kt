/*
 * RxJava Action that deletes the Firebase instance id each time it runs.
 */
package io.velsavio.capture.framework.fcm

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.functions.Action

object InstanceIdDeleteAction: Action {
	override fun run() = FirebaseInstanceId.getInstance().deleteInstanceId()
}
