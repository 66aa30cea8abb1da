package io.velsavio.capture.service.uploadmanager.item;

public final class UploadResolverFactory implements dagger.internal.Factory {

	/**
	 * A single shared factory serves every create() call, but each a() call still returns a new
	 * UriUploadItemFactory.
	 */
	private static final UploadResolverFactory INSTANCE = new UploadResolverFactory();

	@Override
	public final Object get() {
		return new UriUploadItemFactory();
	}

	public static dagger.internal.Factory<UriUploadItemFactory> create() {
		return INSTANCE;
	}

}
