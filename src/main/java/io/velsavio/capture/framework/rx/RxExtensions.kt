/*
 * Shared Rx helpers. They file subscriptions into slot 0 or 1 of a DisposableSlots, and they put
 * each reactive type's work on an I/O scheduler and its results on a main-thread scheduler. They
 * also guard emitters so that nothing is emitted once the subscriber has disposed. Every
 * applySchedulers overload follows one rule: with a null provider it uses Schedulers.io and
 * AndroidSchedulers.mainThread, and with a provider both schedulers come from it.
 */
package io.velsavio.capture.framework.rx

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.velsavio.capture.framework.scheduler.SchedulerProvider

// Registers the disposable in slot 0 of the manager
fun io.reactivex.disposables.Disposable.addToPrimary(disposableManager: DisposableSlots) {
    // Slot 0 and slot 1 are the only slots these helpers use; addToSecondary writes to slot 1.
    disposableManager.addDisposable(0, this)
}

// Registers the disposable in slot 1 of the manager
fun io.reactivex.disposables.Disposable.addToSecondary(disposableManager: DisposableSlots) {
    disposableManager.addDisposable(1, this)
}

// Without a provider, results are observed on the Android main thread
fun <T> Observable<T>.applySchedulers(schedulerProvider: SchedulerProvider? = null): Observable<T> =
    when (schedulerProvider) {
        null -> {
            // With no provider, results go to the Android main thread, so the caller must be able
            // to handle them there.
            subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
        else -> {
            // Both schedulers come from the provider, so replacing the provider changes both in
            // one place.
            subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
        }
    }

/**
 * Same null-or-provider choice as the Observable overload. Here subscribeOn takes the subscribe scheduler and observeOn the
 * observe one.
 */
fun <T> Flowable<T>.applySchedulers(schedulerProvider: SchedulerProvider? = null): Flowable<T> =
    when (schedulerProvider) {
        // For Flowable, observeOn also adds a bounded buffer, so a slow consumer on the main
        // thread limits how much the upstream sends.
        null -> {
            subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
        else -> {
            subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
        }
    }

/**
 * A Maybe ends with one value, an empty completion or an error, and each of these arrives on the
 * observe scheduler.
 */
fun <T> Maybe<T>.applySchedulers(schedulerProvider: SchedulerProvider? = null): Maybe<T> =
    when (schedulerProvider) {
        null -> {
            subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
        else -> {
            subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
        }
    }

/**
 * A Single delivers exactly one value or an error, and that result comes on the observe scheduler.
 */
fun <T> Single<T>.applySchedulers(schedulerProvider: SchedulerProvider? = null): Single<T> =
    when (schedulerProvider) {
        null -> {
            subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
        else -> {
            subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
        }
    }

/**
 * Only completion or an error crosses to the main thread, since a Completable has no value.
 */
fun Completable.applySchedulers(schedulerProvider: SchedulerProvider? = null): Completable =
    when (schedulerProvider) {
        null -> {
            subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
        else -> {
            subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
        }
    }

// Emits only while the emitter is not disposed
fun <T : Any> SingleEmitter<T>.safeOnNext(value: T) {
    // Once the subscriber has disposed, nothing is listening, so the value is skipped.
    if (isDisposed) {
        return
    }
    // A SingleEmitter accepts one result, so later calls after the first success have no effect.
    onSuccess(value)
}

/**
 * Errors raised after disposal are dropped silently rather than delivered.
 */
fun <T> SingleEmitter<T>.safeOnError(error: Throwable) {
    // Without this check, RxJava 2 would hand an error that arrives after disposal to
    // RxJavaPlugins.onError as undeliverable.
    if (isDisposed) {
        return
    }
    onError(error)
}

/**
 * Same disposal check as the SingleEmitter overload.
 */
fun CompletableEmitter.safeOnError(error: Throwable) {
    // The same check keeps a late Completable error away from RxJavaPlugins.onError.
    if (isDisposed) {
        return
    }
    onError(error)
}
