/*
 * Keeps keys in an open-addressed table whose length is a power of two. A key's home slot is mix
 * of its hash code masked to the table, and a collision takes the next free slot onward.
 * removeEntry deletes by moving later keys of the same probe run back into the gap instead of
 * leaving a marker, so a lookup that stops at the first null still finds every key. Callers read
 * and update the public fields directly.
 */
package io.reactivex.internal.util;

public final class LinearProbingHashSet<T> {
    /**
     * The hash table keys.
     */
    public T[] keys;
    /**
     * The number of keys in the set.
     */
    public int size;
    /**
     * The mask for wrapping the index around.
     */
    public int mask;
    /**
     * Resize when the set reaches this size.
     */
    public int maxSize;

    /** The load factor. */
    public final float loadFactor = 0.75f;

    public LinearProbingHashSet() {
        int initialSize = Pow2.roundToPowerOfTwo(16);
        // The mask reaches every slot only when the table length is a power of two.
        mask = initialSize - 1;
        // For example, a length of 16 gives a threshold of 12.
        maxSize = (int)(loadFactor * initialSize);
        keys = (T[])new Object[initialSize];
    }

    /**
     * The main implementation of hash search-delete-shift-back algorithm, without resizing checks.
     *
     * @return always true.
     */
    public final boolean removeEntry(int slot, T[] keys, int mask) {
        // The count drops before shifting; the caller must already have found the key at slot.
        size--;
        // Each pass of the outer loop fills the current hole; once a key moves, its old slot
        // becomes the hole and the scan restarts just past it.
        for (; ; ) {
            // The slot we're checking for a potential swap.
            int slot2 = (slot + 1) & mask;
            // While there are keys to shift ...
            for (; ; ) {
                final T curr = keys[slot2];
                if (curr == null) {
                    // Reaching an empty slot ends the probe run, so the last freed slot is
                    // cleared.
                    keys[slot] = null;
                    return true;
                }
                // The slot storing its "origin" index.
                final int slot3 = mix(curr.hashCode()) & mask;
                // Should the key that we're looking at be moved into the freed slot?
                boolean shift;
                // Example with mask 15: with the hole at 3 and a key at 5 whose home is 4, the key
                // stays, since moving it before its home would hide it from lookups; a home of 2
                // or 7 moves it. In the wrapped case, hole 14 and key at 1: home 13 moves, homes
                // 15 and 0 stay.
                if (slot <= slot2) {
                    // We're on the right of the original slot.
                    shift = (slot >= slot3) || (slot3 > slot2);
                } else {
                    // We've wrapped around.
                    shift = (slot >= slot3) && (slot3 > slot2);
                }
                if (shift) {
                    keys[slot] = curr;
                    slot = slot2;
                    break;
                }
                // A key that must stay is skipped; the scan goes on until a null slot ends the
                // run.
                slot2 = (slot2 + 1) & mask;
            }
        }
    }

    /**
     * The mixing function for the hash search.
     */
    public static int mix(int h) {
        // Folding the high 16 bits into the low ones matters because the mask keeps only low bits.
        final int phi = 0x9E3779B9;
        int x = h * phi;
        return x ^ (x >>> 16);
    }
}
