package io.velsavio.capture.repository.location

import android.location.Location
import io.reactivex.functions.Function
import io.velsavio.capture.business.model.DeviceLocation

/**
 * Maps the Device Location Api Location object to an internal model [DeviceLocation]
 */
internal object LocationMapper : Function<Location, DeviceLocation> {

    /**
     * Only latitude and longitude are copied; every other Location field is dropped.
     */
    override fun apply(location: Location) = DeviceLocation(location.latitude, location.longitude)

}
