package io.velsavio.capture.business.usecase;

public abstract class UseCaseBase {
    private UseCaseBase() {
    }

    // Gives subclasses access to the private constructor.
    public UseCaseBase(byte marker) {
        // Only the parameter type matters here; the marker value is discarded.
        this();
    }
}
