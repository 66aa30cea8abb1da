package io.velsavio.capture.framework

import io.reactivex.disposables.Disposable
import io.velsavio.capture.framework.logger.Logger
import io.velsavio.capture.framework.logger.logInfo
import io.velsavio.capture.framework.rx.DisposableSlots
import io.velsavio.capture.framework.scheduler.SchedulerProvider
import io.velsavio.capture.framework.scheduler.SingleThreadSchedulerProvider
import java.lang.ref.WeakReference

abstract class BasePresenter<V : MvpView<*>> protected constructor(view: V) :
    Logger, MvpPresenter<V> {

    /**
     * A weak reference, so the presenter does not keep a destroyed view alive.
     */
    private val viewRef: WeakReference<V>

    var schedulerProvider: SchedulerProvider = SingleThreadSchedulerProvider()

    var state: SchedulerProvider
        get() = schedulerProvider
        set(value) { schedulerProvider = value }

    val view: V
        get() = viewRef.get()!!

    val disposables: DisposableSlots

    init {
        viewRef = WeakReference(view)
        disposables = DisposableSlots.create()
    }

    /**
     * This function should be called when the currentView attaches to the presenter
     * Typically "onResume"
     */
    override fun onAttach() {
        logInfo { ".subscribe()" }
    }

    /**
     * This function should be called when the currentView detaches from the presenter
     * Typically "onPause"
     */
    override fun onDetach() {
        logInfo { ".unsubscribe()" }
        // Every tracked disposable is dropped on detach, so subscriptions must be made again on
        // the next attach.
        disposables.clearAll()
    }

    protected fun addDisposable(disposable: Disposable) {
        // Always registers under 1; SplashPresenterImpl.start uses 0 directly.
        disposables.addDisposable(1, disposable)
    }
}
