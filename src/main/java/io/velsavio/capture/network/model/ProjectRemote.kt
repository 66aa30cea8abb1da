/*
 * Project details as Gson reads them, including feed flags, a nested intro and the shot items.
 * Every field is nullable, so a missing key leaves null rather than a default. The counts are Int
 * while duration is a Long.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each shot item carries its own translations, so text for a locale is looked up on
 * ProjectShotItemRemote rather than here.
 */
data class ProjectRemote(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("brand_name")
        val brandName: String?,
        @SerializedName("partner_name")
        val partnerName: String?,
        @SerializedName("terms_url")
        val termsUrl: String?,
        @SerializedName("privacy_url")
        val privacyUrl: String?,
        @SerializedName("logo_url")
        val logoUrl: String?,
        @SerializedName("background_url")
        val backgroundUrl: String?,
        @SerializedName("media_type")
        val mediaType: String?,
        @SerializedName("contributors")
        val contributors: Int?,
        @SerializedName("contributions")
        val contributions: Int?,
        @SerializedName("duration")
        val duration: Long?,
        @SerializedName("feed_enabled")
        val feedEnabled: Boolean?,
        @SerializedName("feed_live")
        val feedLive: Boolean?,
        @SerializedName("intro")
        val intro: ProjectIntroRemote?,
        @SerializedName("shot_items")
        val shotItems: List<ProjectShotItemRemote>?
)
