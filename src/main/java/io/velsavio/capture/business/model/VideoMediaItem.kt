/*
 * Parcelable video entry whose thumbnail, preview and stream URLs are written and read back in one
 * fixed order.
 */
package io.velsavio.capture.business.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class VideoMediaItem(
   override val thumbnailUrl: String,
   private val previewUrl: String,
   val streamUrl: String
) : Place(), Parcelable {

   /**
    * Zero marks that the parcel holds no file descriptors.
    */
   override fun describeContents():Int           = 0

   override fun writeToParcel(out: Parcel, flags:Int) {
      out.writeString(thumbnailUrl)
      out.writeString(previewUrl)
      out.writeString(streamUrl)
   }

   companion object {
      @Suppress("unused")
      @JvmField val CREATOR:Parcelable.Creator<VideoMediaItem> = VideoMediaItemCreator()
   }

   class VideoMediaItemCreator : Parcelable.Creator<VideoMediaItem> {
      /**
       * Reads must follow the write order; swapping two would silently mix up the URLs, and a null
       * parcel or string throws.
       */
      override fun createFromParcel(source:Parcel?) = VideoMediaItem(source!!.readString()!!, source.readString()!!, source.readString()!!)
      override fun newArray(size:Int)               = arrayOfNulls<VideoMediaItem>(size)
   }
}
