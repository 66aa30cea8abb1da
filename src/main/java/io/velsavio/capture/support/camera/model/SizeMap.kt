package io.velsavio.capture.support.camera.model

import android.support.v4.util.ArrayMap
import java.util.SortedSet
import java.util.TreeSet

/**
 * Encapsulates all the operations related to aspect ratio.
 */
internal class SizeMap {
    /**
     * Keys come from AspectRatio.of, so each reduced ratio has exactly one key instance.
     */
    private val sizesByRatio = ArrayMap<AspectRatio, SortedSet<Size>>()

    // returns true if added, false if already present
    fun add(size: Size): Boolean {
        // Checks if there's an aspect ratio matching this size and if so adds the size
        for (ratio in sizesByRatio.keys
                .filter { it.matches(size) }
                .map { sizesByRatio[it] }) {

            // At most one key matches, since keys are distinct reduced ratios. contains uses area
            // ordering, so an equal-area size of that ratio counts as already present.
            if (ratio!!.contains(size)) {
                return false
            } else {
                ratio.add(size)
                return true
            }
        }
        val sizes = TreeSet<Size>()
        sizes.add(size)
        sizesByRatio.put(AspectRatio.of(size.width, size.height), sizes)
        return true
    }

    /*
     * The set of all known aspect ratios; removing a ratio drops its sizes
     */
    val ratios: MutableSet<AspectRatio>
        get() = this.sizesByRatio.keys

    /**
     * Returns the sizes with the given ratio, sorted by ascending area.
     * @param ratio The aspect ratio of the desired sizes
     * @return The sorted set of sizes with the desired ratio, or an empty set if there are none
     */
    fun sizesFor(ratio: AspectRatio): Set<Size> {
        // The key lookup uses identity equality, so only ratios obtained from AspectRatio.of find
        // their sizes.
        return sizesByRatio[ratio]?: emptySet()
    }

}
