package io.velsavio.capture.feature.shotdetail.list

import io.velsavio.capture.business.mapper.DateMapper
import io.velsavio.capture.business.mapper.MediaItemMapper
import io.velsavio.capture.business.model.FeedItem

class ShotItemMapper(private val mediaItemMapper: MediaItemMapper) {

    /**
     * Builds one model per feed item, in input order, so an empty list gives an empty list.
     */
    fun mapItems(items: List<FeedItem>): List<ExampleModel> {
        return items.map { item ->
            ExampleModel(
                    id = item.id,
                    title = item.shotListTitle,
                    timeSinceCreation = DateMapper.formatDate(item.createdDate),
                    clipLength = item.duration.toString(),
                    author = item.authorName,
                    mediaItem = mediaItemMapper.toMediaItem(item))
        }
    }
}
