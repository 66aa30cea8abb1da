package io.reactivex.internal.util;

import io.reactivex.functions.Predicate;

/**
 * A linked-array-list implementation that only supports appending and consumption.
 * @param <T> the value type
 */
public final class AppendOnlyBlockList<T> {
    public final int a;
    public final Object[] b;

    Object[] c;
    int d;

    public AppendOnlyBlockList() {
        this.a = 4;
        // Each block holds four values plus one trailing slot that links to the next block.
        Object[] h = new Object[5];
        this.b = h;
        this.c = h;
    }

    public final void add(T value) {
        final int s = a;
        int i = d;
        // A full block is chained to a new one through slot s, and filling restarts at index zero.
        if (i == s) {
            Object[] next = new Object[s + 1];
            c[s] = next;
            c = next;
            i = 0;
        }
        c[i] = value;
        d = i + 1;
    }

    /**
     * Visits the stored values block by block; a null slot ends the current block,
     * a true result ends the walk.
     */
    public final void forEachWhile(NonThrowingPredicate<? super T> consumer) {
        final int s = a;
        Object[] h = b;
        while (h != null) {
            for (int i = 0; i < s; i++) {
                Object o = h[i];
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
