package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * locale is the key of the enclosing JSON object.
 */
data class ProjectShotItemTranslationRemote(
        var locale: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("sample")
        val sample: String?
)
