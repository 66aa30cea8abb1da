/*
 * Drains a queue to an observer from the one thread that holds the drain, using the counter behind
 * qd.leave to catch work that arrives mid-pass. drainLoop polls and hands each value to qd.accept
 * until the queue empties or checkTerminated ends the sequence, then subtracts the work it has
 * seen. checkTerminated picks cancellation, error or completion from the done flag, the queue's
 * emptiness and qd's state.
 */
package io.reactivex.internal.util;

import io.reactivex.Observer;

/**
 * Common methods for draining queues in operators.
 */
public final class ObservableQueueDrainHelper {

    /**
     * Drain the queue until it is empty or the drain terminates.
     * @param <T> the value type
     * @param <U> the output value type
     * @param q the queue
     * @param observer the observer
     * @param dispose the disposable to call when termination happens and disposal is necessary
     * @param qd the queue drain implementation
     */
    public static <T, U> void drainLoop(io.reactivex.internal.fuseable.SimplePlainQueue<T> q, Observer<? super U> observer,
            io.reactivex.disposables.Disposable dispose, ObservableQueueDrain<T, U> qd) {
        // missed starts at 1 for this call's own work and is subtracted when a pass ends.
        int missed = 1;

        // Termination is checked before polling, so a cancelled or finished drain does no work.
        while (!checkTerminated(qd.done(), q.isEmpty(), observer, q, dispose, qd)) {
            // The inner loop is one pass: it runs until the queue looks empty or a terminal event
            // is delivered.
            for (;;) {
                // Done is read before polling: if the queue is then empty, no value can have been
                // missed.
                boolean d = qd.done();

                // A null from poll is read as an empty queue, so the queue must never hold null
                // values.
                T value = q.poll();

                boolean empty = value == null;

                if (checkTerminated(d, empty, observer, q, dispose, qd)) {
                    return;
                }

                // An empty queue that is not terminal ends only this pass; leave decides whether
                // another pass is needed.
                if (empty) {
                    break;
                }

                // qd.accept decides what reaches the observer, and it runs on the draining thread.
                qd.accept(observer, value);
            }

            // A nonzero remainder means more work arrived during the pass, so the loop runs again.
            missed = qd.leave(-missed);
            // Example: a pass begun with missed at 1, during which two more signals raised the
            // counter to 3, gets 2 back from leave, loops again and subtracts 2 after the next
            // pass.
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Check if the drain loop can terminate.
     * @param <U> the output value type
     * @param d true if the upstream is done
     * @param empty true if the queue is empty
     * @param observer the observer
     * @param q the queue
     * @param disposable the disposable to dispose when termination happens
     * @param qd the queue drain parent
     * @return true if the drain loop should terminate
     */
    private static <T, U> boolean checkTerminated(boolean d, boolean empty, Observer<?> observer,
            io.reactivex.internal.fuseable.SimpleQueue<?> q, io.reactivex.disposables.Disposable disposable, ObservableQueueDrain<T, U> qd) {
        // Cancellation clears the queue and disposes without signalling the observer.
        if (qd.cancelled()) {
            q.clear();
            disposable.dispose();
            return true;
        }

        if (d) {
            Throwable err = qd.error();
            // An error is delivered at once and queued values are dropped; completion waits until
            // the queue is empty.
            if (err != null) {
                q.clear();
                // The disposable may be null on the done path, and is then skipped.
                if (disposable != null) {
                    disposable.dispose();
                }
                observer.onError(err);
                return true;
            } else {
                // Done but not empty returns false, so values still queued are drained before
                // onComplete is sent.
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onComplete();
                    return true;
                }
            }
        }

        return false;
    }
}
