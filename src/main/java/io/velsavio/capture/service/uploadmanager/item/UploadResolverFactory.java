package io.velsavio.capture.service.uploadmanager.item;

public final class UploadResolverFactory implements dagger.internal.Factory {

	/**
	 * A single shared factory serves every create() call, but each get() call still returns a new
	 * UriUploadResolver.
	 */
	private static final UploadResolverFactory INSTANCE = new UploadResolverFactory();

	@Override
	public final Object get() {
		return new UriUploadResolver();
	}

	public static dagger.internal.Factory<UriUploadResolver> create() {
		return INSTANCE;
	}

}
