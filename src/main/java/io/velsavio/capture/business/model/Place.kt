/*
 * Sealed parcelable base for media entries, each exposing a thumbnail URL.
 */
package io.velsavio.capture.business.model

import android.os.Parcelable

/**
 * A photo or a video, shown by its thumbnail.
 */
sealed class Place : Parcelable {
    abstract val thumbnailUrl: String
}
