/*
 * Lets a thread wait, through the inherited await, until the completion action runs or the error
 * consumer receives a Throwable. Any error is left in a public field for the waiter to read.
 */
package io.reactivex.internal.util;

import java.util.concurrent.CountDownLatch;

/**
 * Latch that opens on completion or after recording an error.
 */
public final class CompletionLatch extends CountDownLatch
implements io.reactivex.functions.Action, io.reactivex.functions.Consumer {

    /**
     * Stays null after a normal completion; accept sets it just before the latch opens.
     */
    public Throwable error;

    public CompletionLatch() {
        // A count of one means the first completion or error releases every waiter.
        super(1);
    }

    @Override
    public final void run() {
        countDown();
    }

    @Override
    public final void accept(Object u) throws Exception {
        // The error is stored before countDown, so threads woken from await see it.
        error = (Throwable) u;
        countDown();
    }

}
