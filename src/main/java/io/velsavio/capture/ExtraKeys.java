package io.velsavio.capture;

public final class ExtraKeys {
    public static String extraKey(final String key) {
        // For example, name gives io.velsavio.extra.name, and null gives io.velsavio.extra.null.
        return "io.velsavio.extra.".concat(String.valueOf(key));
    }
}
