package io.velsavio.capture;

import dagger.a.b;

import io.velsavio.capture.framework.rx.RxErrorCallAdapterFactory;

import javax.a.a_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements b {
  private final a_2<String> baseUrlProvider;

  private final a_2<okhttp3.v> clientProvider;

  private final a_2<com.google.gson.e> gsonProvider;

  public RetrofitFactory(a_2<String> baseUrlProvider,
      a_2<okhttp3.v> clientProvider, a_2<com.google.gson.e> gsonProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final Object a() {
    // All three providers are read on every call, so each call builds a new Retrofit.
    String baseUrl = baseUrlProvider.a();
    okhttp3.v client = clientProvider.a();
    com.google.gson.e gson = gsonProvider.a();
    // Retrofit looks up call adapters and converters in the order they are registered.
    return (Retrofit) dagger.a.e.a(new Retrofit.Builder().client(client).baseUrl(baseUrl)
        .addCallAdapterFactory(RxErrorCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson)).build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
