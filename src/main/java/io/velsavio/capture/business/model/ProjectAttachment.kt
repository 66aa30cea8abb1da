/*
 * Describes one media attachment of a project, with its URLs, caption, share flag and duration. It
 * is compared by value over all nine fields, the private ones included.
 */
package io.velsavio.capture.business.model

class ProjectAttachment(

        private val id:String,
        private val projectId:String,
        val mediaType:String,
        private val caption:String,
        val downloadUrl:String,
        val streamUrl:String,
        val thumbnailUrl:String,
        private val shareable:Boolean,
        private val duration:String
) {

    /**
     * The caption and duration strings take part, so the same media with a new caption counts as a
     * different attachment. Project's list comparison relies on this.
     */
    override fun equals(other: Any?): Boolean =
            when (other) {
                is ProjectAttachment ->
                    id==other.id
                                && projectId == other.projectId
                                && mediaType == other.mediaType
                                && caption == other.caption
                                && downloadUrl == other.downloadUrl
                                && streamUrl == other.streamUrl
                                && thumbnailUrl == other.thumbnailUrl
                        && shareable == other.shareable
                        && duration == other.duration
                else -> false
            }

    /**
     * Duration is a String here, so it is hashed as text, and shareable adds 1 or 0 after the
     * multiplier 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + streamUrl.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + (if (shareable) 1 else 0)
        result = 31 * result + duration.hashCode()
        return result
    }

    /**
     * Prints every field, the URLs and private fields included.
     */
    override fun toString(): String {
        return "ProjectAttachment(id=$id, projectId=$projectId, mediaType=$mediaType, caption=$caption, downloadUrl=$downloadUrl, streamUrl=$streamUrl, thumbnailUrl=$thumbnailUrl, shareable=$shareable, duration=$duration)"
    }

}
