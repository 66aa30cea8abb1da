/*
 * Converts feed items between three shapes. Remote network records become stored entities tagged
 * with the owning user, and stored entities become business FeedItems. Going from remote to
 * entity, missing strings become empty text, missing flags become false and a missing star count
 * becomes 0, while epoch-second timestamps become UTC DateTimes.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.FeedItem
import io.velsavio.capture.datastore.model.FeedItemEntity
import io.velsavio.capture.network.model.FeedItemRemote
import java.util.concurrent.TimeUnit

object FeedItemMapper {

    /**
     * Arguments are positional, so their order must follow FeedItem's constructor; swapping two
     * String fields would still compile. The entity's userId is not carried over.
     */
    fun toBusinessFeedItems(items: List<FeedItemEntity>): List<FeedItem> {
        return items.map {
            FeedItem(
                    it.id,
                    it.projectId,
                    it.uploadId,
                    it.exportId,
                    it.finalCutId,
                    it.locale,
                    it.createdDate,
                    it.publishedDate,
                    it.authorUserId,
                    it.authorName,
                    it.authorAvatarUrl,
                    it.shotListTitle,
                    it.shotNumber,
                    it.caption,
                    it.body,
                    it.mediaType,
                    it.thumbnailUrl,
                    it.previewUrl,
                    it.shareableUrl,
                    it.streamUrl,
                    it.duration,
                    it.starred,
                    it.starredCount,
                    it.shareable)
        }
    }

    /**
     * A null remote list yields null rather than an empty list, and every mapped item gets the
     * same userId.
     */
    fun mapFeedItems(userId:String, feedItemRemotes: List<FeedItemRemote>?): List<FeedItemEntity>? = feedItemRemotes?.map { mapFeedItem(userId,it) }

    /**
     * shotNumber, caption and mediaType pass through with no default. Dates are read as seconds,
     * so a createdDate of 1500 becomes the instant 1,500,000 ms in UTC, and null stays null.
     */
    fun mapFeedItem(userId: String, it: FeedItemRemote): FeedItemEntity {
        return FeedItemEntity(
                id = it.id,
                userId = userId,
                projectId = it.projectId ?: "",
                uploadId = it.uploadId ?: "",
                exportId = it.exportId ?: "",
                finalCutId = it.finalCutId ?: "",
                locale = it.locale ?: "",
                createdDate = DateMapper.toDateTime(it.createdDate, TimeUnit.SECONDS),
                publishedDate = DateMapper.toDateTime(it.publishedDate, TimeUnit.SECONDS),
                authorUserId = it.authorUserId ?: "",
                authorName = it.authorName ?: "",
                authorAvatarUrl = it.authorAvatarUrl ?: "",
                shotListTitle = it.shotListTitle ?: "",
                shotNumber = it.shotNumber,
                caption = it.caption,
                mediaType = it.mediaType,
                thumbnailUrl = it.thumbnailUrl ?: "",
                previewUrl = it.previewUrl ?: "",
                body = it.body ?:"",
                shareableUrl = it.shareableUrl ?:"",
                streamUrl = it.streamUrl ?:"",
                duration = it.duration ?:"",
                starred = it.starred ?:false,
                starredCount = it.starredCount ?:0,
                shareable = it.shareable ?:false)
    }

}
