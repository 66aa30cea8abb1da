/*
 * Converts upload items fetched from the network into storable entities, then entities into the
 * business model. Remote fields may be null and are filled with defaults on the way in, so the
 * entity and business conversions can copy field for field with no further checks.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.UserUploadItem
import io.velsavio.capture.datastore.model.UserUploadItemEntity
import io.velsavio.capture.network.model.UserUploadItemRemote
import java.util.concurrent.TimeUnit

/**
 * Maps upload items from network to datastore models and from datastore to business models.
 */
object UploadItemMapper {

    /**
     * Returns null, not an empty list, when the input is null; otherwise converts each element in
     * order through remoteItemToEntity.
     */
    @JvmStatic
    fun remoteItemsToEntities(list: List<UserUploadItemRemote>?): List<UserUploadItemEntity>? =
            list?.map(::remoteItemToEntity)

    /**
     * Missing strings become empty, shotNumber and coordinates become zero, and a missing
     * uploadDate is passed to DateMapper as 0 milliseconds. visibleInFeed inverts hiddenInFeed
     * using String.toBoolean: "true" in any letter case gives false, while null or any other text
     * such as "yes" gives true. previewUrl takes photoUrl only when mediaType equals "photo"
     * exactly; "Photo" or null falls back to previewUrl.
     */
    @JvmStatic
    fun remoteItemToEntity(item: UserUploadItemRemote): UserUploadItemEntity =
            UserUploadItemEntity(
                    userId = item.userId.orEmpty()
                    , projectId = item.projectId.orEmpty()
                    , shotId = item.shotId.orEmpty()
                    , shotNumber = item.shotNumber?.toInt() ?: 0
                    , uploadId = item.uploadId.orEmpty()
                    , mediaType = item.mediaType.orEmpty()
                    , uploadDate = DateMapper.toDateTime(item.uploadDate?.toLong() ?: 0, TimeUnit.MILLISECONDS)
                    , status = item.status.orEmpty()
                    , title = item.title.orEmpty()
                    , shotListTitle = item.shotListTitle.orEmpty()
                    , caption = item.caption.orEmpty()
                    , latitude = item.latitude?.toFloat() ?: 0f
                    , longitude = item.longitude?.toFloat() ?: 0f
                    , visibleInFeed = item.hiddenInFeed?.let { !(it.toBoolean()) } ?: true
                    , thumbnailUrl = item.thumbnailUrl.orEmpty()
                    , previewUrl = if (item.mediaType == "photo") item.photoUrl.orEmpty() else item.previewUrl.orEmpty()
                    , shareableUrl = item.shareableUrl.orEmpty()
                    , streamUrl = item.streamUrl.orEmpty()
                    , videoUrl = item.videoUrl.orEmpty()
                    , editableUrl = item.editableUrl.orEmpty()
            )

    /**
     * Unlike remoteItemsToEntities, this takes a non-null list, and the result has one item per
     * entity in the same order.
     */
    @JvmStatic
    fun entityItemsToBusiness(uploads: List<UserUploadItemEntity>): List<UserUploadItem> = uploads.map(::entityItemToBusiness)

    /**
     * Copies every field unchanged, since the entity already holds the defaults set in
     * remoteItemToEntity.
     */
    @JvmStatic
    fun entityItemToBusiness(item: UserUploadItemEntity): UserUploadItem =
            UserUploadItem(
                    userId = item.userId
                    , projectId = item.projectId
                    , shotId = item.shotId
                    , shotNumber = item.shotNumber
                    , uploadId = item.uploadId
                    , mediaType = item.mediaType
                    , uploadDate = item.uploadDate
                    , status = item.status
                    , title = item.title
                    , shotListTitle = item.shotListTitle
                    , caption = item.caption
                    , latitude = item.latitude
                    , longitude = item.longitude
                    , visibleInFeed = item.visibleInFeed
                    , thumbnailUrl = item.thumbnailUrl
                    , previewUrl = item.previewUrl
                    , shareableUrl = item.shareableUrl
                    , streamUrl = item.streamUrl
                    , videoUrl = item.videoUrl
                    , editableUrl = item.editableUrl
            )
}
