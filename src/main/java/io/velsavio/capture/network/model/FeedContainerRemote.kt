/*
 * Wraps the "feed" JSON array as a nullable list of FeedItemRemote.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class FeedContainerRemote(

    @SerializedName("feed")
    var items: List<FeedItemRemote>?
)
