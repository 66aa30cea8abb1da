/*
 * Production SchedulerProvider: results are delivered on the Android main thread, and blocking
 * work runs on RxJava's shared io() pool, which grows as needed.
 */
package io.velsavio.capture.framework.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulerProvider implements SchedulerProvider {
  @Override
  public Scheduler mainThreadScheduler() {
    return AndroidSchedulers.mainThread();
  }

  @Override
  public Scheduler ioScheduler() {
    return Schedulers.io();
  }
}
