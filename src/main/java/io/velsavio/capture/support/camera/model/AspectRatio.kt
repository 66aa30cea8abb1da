/*
 * Represents a width:height ratio reduced by its greatest common divisor and interned through of,
 * so equal ratios made with of share one instance. Parcels write width then height and are rebuilt
 * through of. Instances order by numeric ratio, and matches reduces a Size the same way to test
 * whether it has this ratio.
 */
package io.velsavio.capture.support.camera.model

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.util.SparseArrayCompat

/**
 * Immutable class for describing width and height dimensions in some arbitrary unit.
 * This class is immutable.
 */
class AspectRatio(val width: Int, val height: Int) : Parcelable, Comparable<AspectRatio> {

    companion object {

        /**
         * This is a two-level cache keyed by reduced width and then by reduced height.
         */
        private val cache: SparseArrayCompat<SparseArrayCompat<AspectRatio>> = SparseArrayCompat(16)

        /**
         * Create an instance from individual components of a ratio.
         * @param x The width component
         * @param y The height component
         */
        fun of(x: Int, y: Int): AspectRatio {
            // For of(1920, 1080), the gcd is 120, giving 16:9. If both inputs are zero, the gcd is
            // 0 and the division throws ArithmeticException.
            val gcd = gcd(x, y)
            val width = x / gcd
            val height = y / gcd

            val heights = cache[width]
            if (heights == null) {
                val ar = AspectRatio(width, height)
                val newHeights = SparseArrayCompat<AspectRatio>()
                newHeights.put(height, ar)
                cache.put(width, newHeights)
                return ar
            }
            var ar = heights[height]
            if (ar == null) {
                ar = AspectRatio(width, height)
                heights.put(height, ar)
            }
            return ar
        }

        @JvmField final val CREATOR: Parcelable.Creator<AspectRatio> = object : Parcelable.Creator<AspectRatio> {
            override fun createFromParcel(parcel: Parcel): AspectRatio {
                val width = parcel.readInt()
                val height = parcel.readInt()
                return AspectRatio.of(width, height)
            }

            override fun newArray(size: Int): Array<AspectRatio?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Euclid's algorithm: for gcd(1920,1080), the pairs go (1080,840), (840,240), (240,120),
         * (120,0), which returns 120.
         */
        private fun gcd(a: Int, b: Int): Int {
            var aMut = a
            var bMut = b
            while (bMut != 0) {
                val tmp = aMut
                aMut = bMut
                bMut = tmp % bMut
            }
            return aMut
        }
    }

    fun getRatio(): Float {
        // A height of zero gives Infinity under float division.
        return this.width.toFloat() / this.height
    }

    override fun compareTo(other: AspectRatio): Int {
        // The default equals compares identity, which of's interning makes true for equal reduced
        // ratios. Otherwise a larger ratio gives 1 and anything else gives -1, never 0.
        if (this == other) {
            return 0
        } else {
            return if (this.getRatio() - other.getRatio() > 0.0f) 1 else -1
        }
    }

    override fun toString(): String {
        return "$width:$height"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)

    }

    /**
     * For 16:9, width rotated by 16 bits is 1048576, and xor 9 gives 1048585.
     */
    override fun hashCode(): Int {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height xor (width shl Integer.SIZE / 2 or (width ushr Integer.SIZE / 2))
    }

    /**
     * A 1920x1080 Size reduces to 16:9 and matches that ratio.
     */
    fun matches(size: Size): Boolean {
        val gcd = gcd(size.width, size.height)
        val x = size.width / gcd
        val y = size.height / gcd
        return width == x && height == y
    }

}
