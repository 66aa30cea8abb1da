package io.velsavio.capture.business.model;

public abstract class BaseModel {
    /**
     * Private, so subclasses can reach it only through BaseModel(byte).
     */
    private BaseModel() {}

    // Entry point for subclasses; the argument is ignored.
    public BaseModel(byte marker) {
        this();
    }
}
