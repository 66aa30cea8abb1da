/*
 * Carries a shared link's url and title between Android components as a hand-written Parcelable.
 * writeToParcel and createFromParcel must use the same field order: url first, then title.
 */
package io.velsavio.capture.feature.sharing.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ShareItemModel(val url: String, val title: String) : Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    parcel.writeString(title)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ShareItemModel> = object : Parcelable.Creator<ShareItemModel> {
      override fun createFromParcel(parcel: Parcel): ShareItemModel {
        // Reads the strings back in the order they were written; a null string read from the
        // parcel throws at !!.
        return ShareItemModel(parcel.readString()!!, parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<ShareItemModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
