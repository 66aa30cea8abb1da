package io.velsavio.capture.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.velsavio.capture.framework.scheduler.SchedulerProvider;

import java.util.concurrent.TimeUnit;

/**
 * ViewPager with infinite 'cycling' capabilities.
 */
public class InfiniteLoopViewPager extends ViewPager {

    private Disposable timerSubscription;

    public InfiniteLoopViewPager(Context context) {
        super(context);
    }

    public InfiniteLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initialize tha view pager for 'cycling' purposes.
     *
     * @param schedulers    a instance of a scheduler
     * @param frequency     the time interval at which to 'tick'
     * @param frequencyUnit the time unit for given frequency
     */
    public final void startTimer(SchedulerProvider schedulers, long frequency, TimeUnit frequencyUnit) {
        // Without an adapter the call does nothing and no timer starts.
        if (getAdapter() == null) {
            return;
        }
        // Only one timer runs at a time. Later calls, including their frequency, are ignored until
        // stopTimer clears the field.
        if (timerSubscription == null) {
            timerSubscription = Observable.interval(frequency, frequency, frequencyUnit)
                                 .subscribeOn(schedulers.ioScheduler())
                                 .observeOn(schedulers.mainThreadScheduler())
                                 .subscribe(new TickListener(this),
                                         throwable -> Log.e(TAG, "Error while managing a timer tick",
                                                 throwable));
        }
    }

    /**
     * Safe to call repeatedly. Clearing the field lets a later startTimer create a new timer.
     */
    public final void stopTimer() {
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        timerSubscription = null;
    }

    private static final String TAG = InfiniteLoopViewPager.class.getSimpleName();
}
