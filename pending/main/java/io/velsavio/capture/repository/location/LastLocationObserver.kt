package io.velsavio.capture.repository.location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.a.a_2
import io.reactivex.v

internal class LastLocationObserver(private val observer: v<in Location>) : a_2(), OnSuccessListener<Location?> {

    override fun b() = Unit

    /**
     * Nothing is sent after disposal. A null last location completes without emitting, so
     * downstream sees an empty stream.
     */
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
