/*
 * Bridges the Play services success callback to an RxJava observer. A non-null location is emitted
 * and then completed, null only completes, and nothing is delivered after disposal. Disposal needs
 * no cleanup, so onDispose does nothing.
 */
package io.velsavio.capture.repository.location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.android.MainThreadDisposable
import io.reactivex.Observer

internal class LastLocationObserver(private val observer: Observer<in Location>) : MainThreadDisposable(), OnSuccessListener<Location?> {

    override fun onDispose() = Unit

    override fun onSuccess(location: Location?) {
        if (!isDisposed) {
            when(location) {
                null -> observer.onComplete()
                else -> {
                    observer.onNext(location)
                    observer.onComplete()
                }
            }
        }
    }
}
