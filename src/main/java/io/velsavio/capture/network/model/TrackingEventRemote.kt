package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * timestamp is in milliseconds.
 */
data class TrackingEventRemote(
        @SerializedName("event_name")
        val eventName: String,
        @SerializedName("debug")
        val debug: Boolean,
        @SerializedName("properties")
        val properties: Map<String, Any>?,
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("bundle_id")
        val bundleId: String,
        @SerializedName("app_version")
        val appVersion: String,
        @SerializedName("device")
        val device: AnalyticsDeviceRemote,
        @SerializedName("timestamp")
        val timestamp: Long
)
