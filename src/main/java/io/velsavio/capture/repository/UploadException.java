package io.velsavio.capture.repository;

/**
 * Extends Throwable directly, so a catch of Exception will not catch it.
 */
public abstract class UploadException extends Throwable {
    private UploadException() {
    }

    // Constructor for subclasses; the argument carries no value.
    public UploadException(byte marker) {
        this();
    }
}
