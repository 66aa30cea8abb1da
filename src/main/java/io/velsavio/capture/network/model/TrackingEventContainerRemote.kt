/*
 * Wraps the tracking events in one list under the events key.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class TrackingEventContainerRemote(
        @SerializedName("events")
        val events: List<TrackingEventRemote>
)
