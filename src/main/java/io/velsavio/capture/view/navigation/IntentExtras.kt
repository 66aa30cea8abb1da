/*
 * Parcelable Extras holding one code string, written and read back as a single string through the
 * CREATOR companion.
 */
package io.velsavio.capture.view.navigation

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class IntentExtras(val code: String) : Extras() {

    private constructor() : this("")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only code is written, so createFromParcel must read exactly one string back.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<IntentExtras> {
        override fun createFromParcel(parcel: Parcel): IntentExtras {
            // The read string is asserted non-null, so a parcel holding a null string throws here.
            return IntentExtras(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IntentExtras?> {
            return arrayOfNulls(size)
        }
    }
}
