/*
 * Assembles the Retrofit instance from the injected base URL, OkHttp client and Gson. Requests go
 * through that client, bodies are converted by Gson, and call return types are adapted by
 * RxErrorCallAdapterFactory.
 */
package io.velsavio.capture;

import dagger.internal.Factory;

import io.velsavio.capture.framework.rx.RxErrorCallAdapterFactory;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory implements Factory {
  private final Provider<String> baseUrlProvider;

  private final Provider<okhttp3.OkHttpClient> clientProvider;

  private final Provider<com.google.gson.Gson> gsonProvider;

  public RetrofitFactory(Provider<String> baseUrlProvider,
      Provider<okhttp3.OkHttpClient> clientProvider, Provider<com.google.gson.Gson> gsonProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final Object get() {
    String baseUrl = baseUrlProvider.get();
    okhttp3.OkHttpClient client = clientProvider.get();
    com.google.gson.Gson gson = gsonProvider.get();
    // Retrofit.Builder throws IllegalArgumentException when the base URL cannot be parsed or its
    // path does not end with a slash, so a bad base URL fails here, when the Retrofit instance is
    // built.
    return (Retrofit) dagger.internal.Preconditions.checkNotNull(new Retrofit.Builder().client(client).baseUrl(baseUrl)
        .addCallAdapterFactory(RxErrorCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson)).build(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
