/*
 * A shot item whose texts come from translations keyed by language code. Each getter looks up
 * locale.language and returns null when translations is null or has no entry for that language.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Title, description and sample come from the translation for the locale's language.
 */
data class ProjectShotItemRemote(
        @SerializedName("id")
        val id: String?,
        @SerializedName("contributions")
        val contributions: Number?,
        @SerializedName("caption")
        val caption: Boolean?,
        @SerializedName("translations")
        val translations: ProjectShotItemTranslationRemoteMap?
) {
    /**
     * Only the language part is used, so en_US and en_GB both read the "en" entry, and no other
     * language is tried.
     */
    fun getTitle(locale: Locale): String? = translations?.get(locale.language)?.title

    fun getDescription(locale: Locale): String? = translations?.get(locale.language)?.description

    fun getSample(locale: Locale): String? = translations?.get(locale.language)?.sample
}
