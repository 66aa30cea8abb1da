/*
 * Describes a project as a value: branding, legal links, counters, feed switches, intro content,
 * attachments and shot items. Equality, hashing and the printed form cover all nineteen
 * constructor fields, the private ones included. So two projects that differ only in logo or media
 * type are not equal. The nested attachment and shot-item lists are compared through those
 * classes' own equals.
 */
package io.velsavio.capture.business.model

class Project(

    val id: String,
    val title: String,
    private val subtitle: String,
    private val brandName: String,
    val partnerName: String,
    val termsUrl: String,
    val privacyUrl: String,
    private val logoUrl: String,
    val backgroundUrl: String,
    private val mediaType: String,
    val contributors: Int,
    val contributions: Int,
    val duration: Long,
    val feedEnabled: Boolean,
    private val feedLive: Boolean,
    val introAccountName: String,
    val introText: String,
    val introAttachments: List<ProjectAttachment>,
    val shotItems: List<ProjectShotItem>
) {

    /**
     * List equality goes element by element and order matters. The same attachments or shot items
     * in a different order make two projects unequal.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is Project ->
                id == other.id
                        && title == other.title
                        && subtitle == other.subtitle
                        && brandName == other.brandName
                        && partnerName == other.partnerName
                        && termsUrl == other.termsUrl
                        && privacyUrl == other.privacyUrl
                        && logoUrl == other.logoUrl
                        && backgroundUrl == other.backgroundUrl
                        && mediaType == other.mediaType
                        && contributors == other.contributors
                        && contributions == other.contributions
                        && duration == other.duration
                        && feedEnabled == other.feedEnabled
                        && feedLive == other.feedLive
                        && introAccountName == other.introAccountName
                        && introText == other.introText
                        && introAttachments == other.introAttachments
                        && shotItems == other.shotItems
            else -> false
        }

    /**
     * Uses the 31-multiplier fold in field order. The Int counters are added as they are, the Long
     * duration goes through its hashCode, booleans add 1 or 0, and the lists hash their elements
     * in order. Int overflow wraps silently and only changes the resulting number.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + brandName.hashCode()
        result = 31 * result + partnerName.hashCode()
        result = 31 * result + termsUrl.hashCode()
        result = 31 * result + privacyUrl.hashCode()
        result = 31 * result + logoUrl.hashCode()
        result = 31 * result + backgroundUrl.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + contributors
        result = 31 * result + contributions
        result = 31 * result + duration.hashCode()
        result = 31 * result + (if (feedEnabled) 1 else 0)
        result = 31 * result + (if (feedLive) 1 else 0)
        result = 31 * result + introAccountName.hashCode()
        result = 31 * result + introText.hashCode()
        result = 31 * result + introAttachments.hashCode()
        result = 31 * result + shotItems.hashCode()
        return result
    }

    /**
     * Includes the private fields and both nested lists in full, so the output grows with the
     * number of attachments and shot items.
     */
    override fun toString(): String {
        return "Project(id=$id, title=$title, subtitle=$subtitle, brandName=$brandName, partnerName=$partnerName, termsUrl=$termsUrl, privacyUrl=$privacyUrl, logoUrl=$logoUrl, backgroundUrl=$backgroundUrl, mediaType=$mediaType, contributors=$contributors, contributions=$contributions, duration=$duration, feedEnabled=$feedEnabled, feedLive=$feedLive, introAccountName=$introAccountName, introText=$introText, introAttachments=$introAttachments, shotItems=$shotItems)"
    }


}
