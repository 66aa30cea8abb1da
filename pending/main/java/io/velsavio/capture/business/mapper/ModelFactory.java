package io.velsavio.capture.business.mapper;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<RegistrationMapper> {
    /**
     * One shared factory is reused, yet get() still creates a new mapper each call.
     */
    private static final ModelFactory instance = new ModelFactory();

    public static Factory<RegistrationMapper> create() {
        return instance;
    }

    @Override
    public RegistrationMapper get() {
        return new RegistrationMapper();
    }
}
