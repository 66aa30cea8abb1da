/*
 * Emits the device's last known location at most once and then completes. Subscribing off the main
 * thread, or when context.isDenied holds for the location permissions, ends in an error before any
 * lookup starts. Otherwise the fused client's result goes through a LastLocationObserver, and a
 * failed lookup is treated like a missing location, so the stream completes empty.
 */
package io.velsavio.capture.repository.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import io.reactivex.Observable
import io.reactivex.Observer

class LastLocationObservable(
    private val context: Context,
    private val locationClient: FusedLocationProviderClient
) : Observable<Location>() {

    override fun subscribeActual(observer: Observer<in Location>) {
        when {
            Looper.myLooper() != Looper.getMainLooper() -> {
                observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
                return
            }
            context.isDenied(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION) -> {
                observer.onError(SecurityException("Not permission to access the device's location"))
                return
            }
        }

        // The observer gets its disposable before the lookup starts, so it can dispose early, and
        // a late result is then dropped.
        val listener = LastLocationObserver(observer).also {
            observer.onSubscribe(it)
        }

        // Without a location service (no Play services) no last location is known either.
        locationClient.lastLocation.addOnSuccessListener(listener).addOnFailureListener { listener.onSuccess(null) }
    }
}
