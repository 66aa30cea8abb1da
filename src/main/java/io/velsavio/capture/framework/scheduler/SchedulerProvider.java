/*
 * Abstracts the two RxJava schedulers that callers need, so implementations can be swapped.
 */
package io.velsavio.capture.framework.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
  Scheduler mainThreadScheduler();

  Scheduler ioScheduler();
}
