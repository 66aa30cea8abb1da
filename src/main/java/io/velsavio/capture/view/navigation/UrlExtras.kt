/*
 * Parcelable Extras that passes its url to the Extras constructor and parcels it as a single
 * string.
 */
package io.velsavio.capture.view.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class UrlExtras(private val url: String) : Extras(url) {

    private constructor() : this("")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<UrlExtras> {
        override fun createFromParcel(parcel: Parcel): UrlExtras {
            // Rebuilding from the read string runs the same constructor, so the url reaches Extras
            // again after unparceling.
            return UrlExtras(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UrlExtras?> {
            return arrayOfNulls(size)
        }
    }
}
