/*
 * Represents a capture outcome as either a list of CaptureModel items or an empty result, each
 * parcelable on its own. ItemList writes its item count followed by each item and reads them back
 * in the same order through CaptureModel.CREATOR. EmptyItem writes nothing and is rebuilt as a
 * fresh instance.
 */
package io.velsavio.capture.feature.camera.capture

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import io.velsavio.capture.feature.camera.model.CaptureModel
import io.velsavio.capture.framework.ParcelableModel

/**
 * The CREATOR fields live on each subclass rather than on the sealed base, which is what the lint
 * check flags.
 */
@SuppressLint("ParcelCreator")
sealed class CaptureResult : ParcelableModel {

    class ItemList(
        val items: List<CaptureModel>
    ) : CaptureResult() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(items.size)
            // Each item is written with flags 0, whatever flags were passed in, and the order must
            // match the reads in createFromParcel.
            items.forEach { it.writeToParcel(dest, 0) }
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = ItemListCreator()
        }

        class ItemListCreator : Parcelable.Creator<ItemList> {
            override fun createFromParcel(source: Parcel): ItemList {
                // A stored count of 2 leads to two sequential CaptureModel reads from the same
                // parcel position onward.
                val size = source.readInt()
                val items =
                    ArrayList<CaptureModel>(size).apply {
                        repeat(size) {
                            add(CaptureModel.CREATOR.createFromParcel(source))
                        }
                    }
                return ItemList(items)
            }

            override fun newArray(size: Int): Array<ItemList?> = arrayOfNulls(size)
        }
    }

    class EmptyItem : CaptureResult() {
        override fun describeContents() = 0

        /**
         * Nothing is written, so createFromParcel reads nothing back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {

        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = EmptyItemCreator()
        }

        class EmptyItemCreator : Parcelable.Creator<EmptyItem> {
            override fun createFromParcel(source: Parcel): EmptyItem = EmptyItem()

            override fun newArray(size: Int): Array<EmptyItem?> = arrayOfNulls(size)
        }
    }

}
