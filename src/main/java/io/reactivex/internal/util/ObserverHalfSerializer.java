/*
 * Lets onNext calls from one thread race with onError or onComplete from another while the
 * observer still receives one signal at a time. wip is 1 while a value is being delivered. A
 * terminal call that finds wip above zero only raises the count, and the onNext that finishes
 * delivers the terminal event. The shared AtomicThrowable holds the error until it is taken for
 * emission.
 */
package io.reactivex.internal.util;

import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility class to serialize only one side of a sequential 
 * event flow (either OnNext, or OnError or OnCompleted).
 */
public final class ObserverHalfSerializer {
    
    /**
     * Emit the given value followed by the terminal event if the wip
     * counter reached zero.
     * @param <T> the value type
     * @param subscriber the target observer
     * @param value the value to emit
     * @param wip the counter
     * @param error the shared error holder
     */
    public static <T> void onNext(Observer<? super T> subscriber, T value,
            AtomicInteger wip, AtomicThrowable error) {
        // Emits only when no other signal is in flight; a concurrent value is dropped, not queued.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            // Holding wip at 1 keeps a concurrent terminal call from signalling while the observer
            // is inside onNext.
            subscriber.onNext(value);
            // A nonzero result means an error or completion was deferred during onNext, so it is
            // emitted now.
            if (wip.decrementAndGet() != 0) {
                // Example: a terminal call arriving mid-onNext raises wip from 1 to 2, so the
                // decrement leaves 1 and this branch delivers the terminal event.
                Throwable ex = ExceptionHelper.terminate(error);
                if (ex != null) {
                    subscriber.onError(ex);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }
    
    /**
     * Record the error and emit it if the wip counter reached zero.
     * @param subscriber the target observer
     * @param ex the error
     * @param wip the counter
     * @param error the shared error holder
     */
    public static void onError(Observer<?> subscriber, Throwable ex,
            AtomicInteger wip, AtomicThrowable error) {
        if (ExceptionHelper.addThrowable(error, ex)) {
            // Only the caller that moves wip from zero emits; otherwise the onNext in progress
            // emits afterwards.
            if (wip.getAndIncrement() == 0) {
                // A later error finds wip already above zero and is not signalled by this call.
                subscriber.onError(ExceptionHelper.terminate(error));
            }
        } else {
            // When recording fails, the error goes to RxJavaPlugins.onError instead of the
            // observer.
            io.reactivex.plugins.RxJavaPlugins.onError(ex);
        }
    }
    
    /**
     * Emit a terminal event if the wip counter reached zero.
     * @param subscriber the target observer
     * @param wip the counter
     * @param error the shared error holder
     */
    public static void onComplete(Observer<?> subscriber,
            AtomicInteger wip, AtomicThrowable error) {
        // wip is never lowered after a terminal call, so across these methods at most one terminal
        // signal is sent, and any onNext after it finds wip nonzero and emits nothing.
        if (wip.getAndIncrement() == 0) {
            // A recorded error takes precedence over completion.
            Throwable ex = ExceptionHelper.terminate(error);
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onComplete();
            }
        }
    }
}
