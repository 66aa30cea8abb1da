package io.velsavio.capture.business.mapper;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<RegistrationMapper> {
    /**
     * One shared factory is reused, and get() hands out the one mapper object.
     */
    private static final ModelFactory instance = new ModelFactory();

    public static Factory<RegistrationMapper> create() {
        return instance;
    }

    @Override
    public RegistrationMapper get() {
        return RegistrationMapper.INSTANCE;
    }
}
