/*
 * Holds the "projects" JSON object as a map from each key to an AccountProjectRemote.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class AccountProjectResponse(
        @SerializedName("projects")
        val metadata: Map<String, AccountProjectRemote>
)
