package io.velsavio.capture.feature.gallery

/**
 * The extra and argument that carry the media item (a Place) the gallery shows.
 */
const val EXTRA_MEDIA_ITEM = "io.velsavio.extra.media_item"
