package io.velsavio.capture.framework.rx

import io.reactivex.a_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.b_2
import io.reactivex.g
import io.reactivex.k
import io.reactivex.o
import io.reactivex.x
import io.reactivex.y
import io.velsavio.capture.framework.scheduler.SchedulerProvider

// Registers the disposable in slot 0 of the manager
fun io.reactivex.disposables.b.addToPrimary(disposableManager: DisposableSlots) {
    // Slot 0 and slot 1 are the only slots these helpers use; addToSecondary writes to slot 1.
    disposableManager.addDisposable(0, this)
}

// Registers the disposable in slot 1 of the manager
fun io.reactivex.disposables.b.addToSecondary(disposableManager: DisposableSlots) {
    disposableManager.addDisposable(1, this)
}

// Without a provider, results are observed on the Android main thread
fun <T> o<T>.applySchedulers(schedulerProvider: SchedulerProvider?): o<T> =
    when (schedulerProvider) {
        null -> {
            // With no provider, results go to the Android main thread, so the caller must be able
            // to handle them there.
            subscribeOn(io.reactivex.e.a_2.b())
                .observeOn(AndroidSchedulers.mainThread())
        }
        else -> {
            // Both schedulers come from the provider, so replacing the provider changes both in
            // one place.
            subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
        }
    }

/**
 * Same null-or-provider choice as the o overload. Here b takes the subscribe scheduler and a the
 * observe one.
 */
fun <T> g<T>.applySchedulers(schedulerProvider: SchedulerProvider?): g<T> =
    when (schedulerProvider) {
        null -> {
            b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread())
        }
        else -> {
            b(schedulerProvider.io())
                .a(schedulerProvider.ui())
        }
    }

fun <T> k<T>.applySchedulers(schedulerProvider: SchedulerProvider?): k<T> =
    when (schedulerProvider) {
        null -> {
            b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread())
        }
        else -> {
            b(schedulerProvider.io())
                .a(schedulerProvider.ui())
        }
    }

fun <T> x<T>.applySchedulers(schedulerProvider: SchedulerProvider?): x<T> =
    when (schedulerProvider) {
        null -> {
            b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread())
        }
        else -> {
            b(schedulerProvider.io())
                .a(schedulerProvider.ui())
        }
    }

fun a_2.applySchedulers(schedulerProvider: SchedulerProvider?): a_2 =
    when (schedulerProvider) {
        null -> {
            b(io.reactivex.e.a_2.b())
                .a(AndroidSchedulers.mainThread())
        }
        else -> {
            b(schedulerProvider.io())
                .a(schedulerProvider.ui())
        }
    }

// Emits only while the emitter is not disposed
fun <T> y<T>.safeOnNext(value: T) {
    if (isDisposed) {
        return
    }
    a(value)
}

/**
 * Errors raised after disposal are dropped silently rather than delivered.
 */
fun <T> y<T>.safeOnError(error: Throwable) {
    if (isDisposed) {
        return
    }
    a(error)
}

/**
 * Same disposal check as the y overload.
 */
fun b_2.safeOnError(error: Throwable) {
    if (isDisposed) {
        return
    }
    a(error)
}
