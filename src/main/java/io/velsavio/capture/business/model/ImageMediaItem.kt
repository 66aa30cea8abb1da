/*
 * Parcelable image entry whose thumbnail and preview URLs are written and rebuilt in one fixed
 * order.
 */
package io.velsavio.capture.business.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ImageMediaItem(
   override val thumbnailUrl: String,
   val previewUrl: String
) : Place(), Parcelable {

   override fun describeContents():Int        = 0

   override fun writeToParcel(out:Parcel, flags:Int) {
      out.writeString(thumbnailUrl)
      out.writeString(previewUrl)
   }

   companion object {
      /**
       * Exposed as a static field, which the platform looks up by reflection.
       */
      @Suppress("unused")
      @JvmField val CREATOR:Parcelable.Creator<ImageMediaItem> = ImageMediaItemCreator()
   }

   class ImageMediaItemCreator : Parcelable.Creator<ImageMediaItem> {
      /**
       * Reads back the thumbnail, then the preview, as written; a null parcel or string throws.
       */
      override fun createFromParcel(source:Parcel?) = ImageMediaItem(source!!.readString()!!, source.readString()!!)
      override fun newArray(size:Int)               = arrayOfNulls<ImageMediaItem>(size)
   }
}
