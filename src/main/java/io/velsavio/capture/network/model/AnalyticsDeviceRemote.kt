/*
 * Each instance reads the model and OS version from AndroidUtils when it is built and fixes the
 * platform to "android". Gson writes them under the keys platform, device_model and os_version.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName
import io.velsavio.capture.framework.android.AndroidUtils

/**
 * Fills itself in from the device, like DeviceRemote.
 */
class AnalyticsDeviceRemote {

    @SerializedName("platform")
    val platform = "android"

    @SerializedName("device_model")
    val model: String = AndroidUtils.getDeviceName()

    @SerializedName("os_version")
    val osVersion: String = AndroidUtils.getOsVersion()
}
