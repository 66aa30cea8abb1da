package io.velsavio.capture.repository.location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import io.reactivex.Single
import io.velsavio.capture.business.model.DeviceLocation

class DeviceLocationRepository(private val context: Context) : LocationRepository {
	// The Fused Location Provider Client includes high level services for location
	private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
	// In case the location services cannot locate a user we provide a safe default fallback.
	// This fallback is 0,0, which is a 'safe' option.
	private val fallbackLocation = DeviceLocation(0.0, 0.0)

	/**
	 * Emits exactly one DeviceLocation. The main-thread IllegalStateException is not a
	 * SecurityException, so it still reaches the caller.
	 */
	override fun getLocation(): Single<DeviceLocation> = LastLocationObservable(context, locationClient)
			// Map each location to the internal model:
			.map(LocationMapper)
			// Take the first value as a single, or the fallback if empty:
			.first(fallbackLocation)
			// Fallback depending on the error, if it's a SecurityException use fallback:
			.onErrorResumeNext { e ->
				if(e is SecurityException) Single.just(fallbackLocation) else Single.error(e)
			}
}
