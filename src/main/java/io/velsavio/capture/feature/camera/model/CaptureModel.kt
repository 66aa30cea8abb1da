/*
 * Carries one clip's shot id, shot number, optional media URI and caption through Intent extras,
 * written to and read from a Parcel by hand.
 */
package io.velsavio.capture.feature.camera.model

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CaptureModel(
  val shotId: String,
  val shotNumber: Int,
  var mediaUri: Uri? = null,
  var caption: String? = null

) : Parcelable {

  override fun describeContents(): Int = 0

  /**
   * The field order here must match createFromParcel: string, int, parcelable Uri, then string.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(shotId)
      writeInt(shotNumber)
      writeParcelable(mediaUri, flags)
      writeString(caption)
    }
  }

  companion object CREATOR : Parcelable.Creator<CaptureModel> {

    /**
     * Reads fields in the same order writeToParcel wrote them; the !! relies on shotId having been
     * non-null when written.
     */
    override fun createFromParcel(parcel: Parcel): CaptureModel = CaptureModel(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readParcelable<Uri>(CaptureModel::class.java.classLoader),
        parcel.readString())

    override fun newArray(size: Int): Array<CaptureModel?> {
      return arrayOfNulls(size)
    }
  }
}
