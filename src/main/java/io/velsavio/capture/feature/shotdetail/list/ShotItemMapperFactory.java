package io.velsavio.capture.feature.shotdetail.list;

import javax.inject.Provider;

import dagger.internal.Factory;
import io.velsavio.capture.business.mapper.MediaItemMapper;

/**
 * <p>
 *     Factory for {@link ShotItemMapper}.
 * </p>
 */
public final class ShotItemMapperFactory implements Factory {

    private final Provider<MediaItemMapper> mediaItemMapperProvider;

    /**
     * <p>
     *     Constructor for dependency injection.
     * </p>
     *
     * @param mediaItemMapperProvider is used by the factory to compose shotItemMapper-instances.
     */
    public ShotItemMapperFactory(Provider<MediaItemMapper> mediaItemMapperProvider) {
        this.mediaItemMapperProvider = mediaItemMapperProvider;
    }

    /**
     * <p>
     *     Creates a new instance of {@link ShotItemMapper}.
     * </p>
     *
     * @return an instance of ShotItemMapper.
     */
    @Override
    public final Object get() {
        // Each call creates a new mapper and asks the provider for its MediaItemMapper again.
        return new ShotItemMapper(
                mediaItemMapperProvider.get()
        );
    }
}
