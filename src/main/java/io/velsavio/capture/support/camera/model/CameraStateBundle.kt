/*
 * Saves camera settings (capture mode, facing, aspect ratio, autofocus, flash mode) together with
 * a wrapped superState through a Parcel. writeToParcel flattens the fields in a fixed order, and
 * the nested Creator reads them back in that same order, handing the aspect ratio to AspectRatio's
 * own parcel format.
 */
package io.velsavio.capture.support.camera.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CameraStateBundle(var captureMode: Int,
                             var facing: Int,
                             var aspectRatio: AspectRatio,
                             var autoFocus: Boolean,
                             var flashMode: Int,
                             var superState: Parcelable
                             ): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must mirror createFromParcel exactly. The aspect ratio takes two ints, and
     * autoFocus is stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(captureMode)
        dest.writeInt(facing)
        // Writes width then height, which AspectRatio.CREATOR reads back through AspectRatio.of,
        // so the restored ratio is the interned instance.
        aspectRatio.writeToParcel(dest, 0)
        dest.writeInt(if (autoFocus) 1 else 0)
        dest.writeInt(flashMode)
        dest.writeParcelable(superState, flags)
    }

    class Creator : Parcelable.Creator<CameraStateBundle> {
        /**
         * Reads fields in the order writeToParcel wrote them. superState must have been written
         * non-null, or the force-unwrap throws.
         */
        override fun createFromParcel(source: Parcel): CameraStateBundle {
            // Named arguments are evaluated in the order written here, so this order sets the read
            // order and must match writeToParcel.
            return CameraStateBundle(
                    captureMode = source.readInt(),
                    facing = source.readInt(),
                    aspectRatio = AspectRatio.CREATOR.createFromParcel(source),
                    autoFocus = source.readInt() != 0,
                    flashMode = source.readInt(),
                    superState = source.readParcelable<Parcelable>(CameraStateBundle::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CameraStateBundle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<CameraStateBundle> = Creator()
    }
}
