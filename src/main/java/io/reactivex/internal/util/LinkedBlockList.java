/*
 * Appends values into linked arrays of h value slots plus one link slot, and lists them through
 * toString. Fields i and j are the first and current blocks, l is the fill position in j, and k
 * counts every value. k is the only volatile field and is written after the arrays it covers.
 */
package io.reactivex.internal.util;

import java.util.ArrayList;
import java.util.List;

public class LinkedBlockList {
    /**
     * Values per block, fixed at construction; every block array has h plus one slots, the last
     * being the link.
     */
    final int h;
    public Object[] i;
    Object[] j;
    int l;
    /**
     * Zero means no block exists yet, which is how add knows to allocate the first block.
     */
    public volatile int k;

    public LinkedBlockList(int h) {
        this.h = h;
    }

    public final void add(Object value) {
        // The first value allocates the head block; k is written last, so a reader that sees it
        // also sees i.
        if (k == 0) {
            Object[] arr = new Object[h + 1];
            arr[0] = value;
            j = arr;
            i = arr;
            l = 1;
            k = 1;
            return;
        }

        // When the block is full, a new block is chained through slot h and counting continues.
        if (l == h) {
            Object[] arr = new Object[h + 1];
            arr[0] = value;
            j[l] = arr;
            j = arr;
            l = 1;
            k++;
            return;
        }

        j[l] = value;
        l++;
        k++;
    }

    @Override
    public String toString() {
        int bs = h;
        // k is read once, so values appended after this point are not listed.
        int c = k;
        // Example with h of 2 and five values: the walk reads two values from each of the first
        // two blocks and one from the third, following the link slot after every second value.
        List<Object> list = new ArrayList<Object>(c + 1);

        Object[] a = i;
        int index = 0;
        int offset = 0;
        while (index < c) {
            list.add(a[offset]);
            index++;
            // At each block boundary the walk follows slot h to the next block.
            if (++offset == bs) {
                a = (Object[]) a[bs];
                offset = 0;
            }
        }

        return list.toString();
    }
}
