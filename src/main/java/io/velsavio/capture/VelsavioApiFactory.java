package io.velsavio.capture;

import dagger.internal.Factory;

import io.velsavio.capture.network.VelsavioApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VelsavioApiFactory implements Factory {
  private final Provider<Retrofit> retrofitProvider;

  public VelsavioApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object get() {
    // Retrofit generates the implementation from the VelsavioApi interface; null fails with the
    // non-nullable message.
    return (VelsavioApi) dagger.internal.Preconditions.checkNotNull(retrofitProvider.get().create(VelsavioApi.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
