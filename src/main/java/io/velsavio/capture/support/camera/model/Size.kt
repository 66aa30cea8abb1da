/*
 * A width and height pair that sorts by area, e.g. 1920x1080 (2073600) comes after 1280x720
 * (921600).
 */
package io.velsavio.capture.support.camera.model

/**
 * This class is immutable.
 */
data class Size(val width: Int, val height: Int) : Comparable<Size> {

    /**
     * Orders by area, so different sizes with equal area compare as 0 and count as duplicates in a
     * sorted set. Very large products or their difference can overflow Int.
     */
    override fun compareTo(other: Size): Int {
        return width * height - other.width * other.height
    }

    /**
     * Height xor width rotated by 16 bits, e.g. 1920x1080 gives 125829120 xor 1080, which is
     * 125830200.
     */
    override fun hashCode(): Int {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height xor (width shl Integer.SIZE / 2 or (width ushr Integer.SIZE / 2))
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
