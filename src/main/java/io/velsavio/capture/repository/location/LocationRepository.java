/*
 * Contract that supplies the device location as a single Rx result.
 */
package io.velsavio.capture.repository.location;

import io.reactivex.Single;
import io.velsavio.capture.business.model.DeviceLocation;

public interface LocationRepository {
    Single<DeviceLocation> getLocation();
}
