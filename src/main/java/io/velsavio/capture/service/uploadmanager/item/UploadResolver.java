/*
 * Contract for turning a URI string into an UploadFileInfo.
 */
package io.velsavio.capture.service.uploadmanager.item;

import io.velsavio.capture.business.model.UploadFileInfo;

public interface UploadResolver {

	UploadFileInfo resolve(String uriString);

}
