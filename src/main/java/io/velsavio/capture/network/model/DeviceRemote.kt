/*
 * Describes this device to the server. Only the push token is passed in. The platform and app id
 * are fixed values, and the model and OS version are read from AndroidUtils when the object is
 * built.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName
import io.velsavio.capture.framework.android.AndroidUtils

data class DeviceRemote(

    @SerializedName("push_token")
    val pushToken: String?

) {

    @SerializedName("platform")
    val platform = "android"

    @SerializedName("app_id")
    val appId =  "com.example.capture".normalizeAppId()

    @SerializedName("device_model")
    val model: String = AndroidUtils.getDeviceName()

    @SerializedName("os_version")
    val osVersion: String = AndroidUtils.getOsVersion()
}

private val appSuffix = listOf(".debug")

/**
 * Removes the first listed suffix found at the end of the string, so "a.b.debug" becomes "a.b". A
 * string with none of the suffixes is returned unchanged.
 */
internal fun String.normalizeAppId(): String {

    return appSuffix.firstOrNull { endsWith(it, ignoreCase = true) }?.let {
        removeSuffix(it)
    } ?: this
}
