/*
 * Swaps one storage host name in a URL for another host, returning null or non-matching input
 * unchanged.
 */
package io.velsavio.capture.util;

public final class UrlUtils {
    public static String rewriteStorageUrl(String source) {
        if (source != null && source.contains("storage.googleapis.com")) {
            // replace rewrites every occurrence of the host string in the text.
            return source.replace("storage.googleapis.com", "static.cdn.example");
        }
        return source;
    }
}
