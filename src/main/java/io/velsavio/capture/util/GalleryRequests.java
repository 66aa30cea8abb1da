/*
 * Holds the request codes for leaving the capture screens and starts the system document picker
 * from a fragment. The result comes back to that fragment's onActivityResult with REQUEST_GALLERY,
 * which isGalleryRequest matches.
 */
package io.velsavio.capture.util;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Requests that leave the capture screens: picking photos and videos from the device's library,
 * and the upload interstitial.
 */
public final class GalleryRequests {

    private static final int REQUEST_GALLERY = 1010;

    private static final int REQUEST_UPLOAD = 1009;

    private GalleryRequests() {
    }

    /**
     * Lets the user pick one or more photos or videos. The picked documents' permissions can be
     * kept, so the upload can read them later.
     */
    public static void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"})
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static boolean isGalleryRequest(int requestCode) {
        return requestCode == REQUEST_GALLERY;
    }

    public static boolean isUploadRequest(int requestCode) {
        return requestCode == REQUEST_UPLOAD;
    }
}
