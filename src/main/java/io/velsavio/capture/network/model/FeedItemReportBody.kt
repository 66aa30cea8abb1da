/*
 * Request body holding a report flag and a contributor string, under keys of the same names.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class FeedItemReportBody(
        @SerializedName("report")
        val report: Boolean,
        @SerializedName("contributor")
        val contributor: String
)
