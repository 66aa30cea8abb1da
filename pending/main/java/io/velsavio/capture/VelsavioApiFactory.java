package io.velsavio.capture;

import dagger.a.b;

import io.velsavio.capture.network.VelsavioApi;

import javax.a.a_2;

import retrofit2.Retrofit;

public final class VelsavioApiFactory implements b {
  private final a_2<Retrofit> retrofitProvider;

  public VelsavioApiFactory(a_2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public final Object a() {
    // Retrofit generates the implementation from the VelsavioApi interface; null fails with the
    // non-nullable message.
    return (VelsavioApi) dagger.a.e.a(retrofitProvider.a().create(VelsavioApi.class), "Cannot return null from a non-@Nullable @Provides method");
  }
}
