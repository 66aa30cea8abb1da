package io.velsavio.capture.framework.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Both roles come from the same Schedulers.trampoline() call, so work and result delivery are not split
 * across two schedulers.
 */
public final class SingleThreadSchedulerProvider implements SchedulerProvider {
  @Override
  public Scheduler mainThreadScheduler() {
    return Schedulers.trampoline();
  }

  @Override
  public Scheduler ioScheduler() {
    return Schedulers.trampoline();
  }
}
