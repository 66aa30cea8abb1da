/*
 * Stores values in a chain of fixed arrays of four, growing by linking a new array to the last one
 * rather than copying. add writes at offset in the tail block, and forEachWhile walks from head
 * along the link slots. Nothing is ever removed.
 */
package io.reactivex.internal.util;

import io.reactivex.functions.Predicate;

/**
 * A linked-array-list implementation that only supports appending and consumption.
 * @param <T> the value type
 */
public final class AppendOnlyBlockList<T> {
    /**
     * Values per block; each block array is one slot longer to hold the link to the next block.
     */
    public final int capacity;
    public final Object[] head;

    /**
     * The block being filled; head and tail are the same array until the first block fills.
     */
    Object[] tail;
    /**
     * Next free index in tail, from 0 up to capacity; a value equal to capacity means tail is full
     * and the next add chains a new block.
     */
    int offset;

    public AppendOnlyBlockList() {
        this.capacity = 4;
        // Each block holds four values plus one trailing slot that links to the next block.
        Object[] h = new Object[5];
        this.head = h;
        this.tail = h;
    }

    public final void add(T value) {
        final int s = capacity;
        int i = offset;
        // A full block is chained to a new one through slot s, and filling restarts at index zero.
        if (i == s) {
            Object[] next = new Object[s + 1];
            tail[s] = next;
            tail = next;
            i = 0;
        }
        // Example with capacity 4: the fifth add finds offset 4, links a new block, stores the
        // value at index 0 of that block and leaves offset at 1.
        tail[i] = value;
        offset = i + 1;
    }

    /**
     * Visits the stored values block by block; a null slot ends the current block,
     * a true result ends the walk.
     */
    public final void forEachWhile(NonThrowingPredicate<? super T> consumer) {
        final int s = capacity;
        Object[] h = head;
        while (h != null) {
            for (int i = 0; i < s; i++) {
                Object o = h[i];
                // A null stored by add reads as the end of its block here, so any values after it
                // in that block are not visited.
                if (o == null) {
                    break;
                }
                // A true result ends the walk; later blocks are not visited.
                if (consumer.test((T) o)) {
                    return;
                }
            }
            // The link slot is null in the last block, which ends the walk.
            h = (Object[]) h[s];
        }
    }

    public interface NonThrowingPredicate<T> extends Predicate<T> {
        @Override
        boolean test(T value);
    }
}
