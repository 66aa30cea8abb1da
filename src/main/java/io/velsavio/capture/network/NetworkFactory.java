package io.velsavio.capture.network;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Every get() builds a new VelsavioApiClient.
 */
public final class NetworkFactory implements Factory<VelsavioApiClient> {
  private final Provider<Context> contextProvider;
  private final Provider<OkHttpClient> okHttpProvider;
  private final Provider<VelsavioApi> apiProvider;

  public NetworkFactory(Provider<Context> contextProvider,
                        Provider<OkHttpClient> okHttpProvider,
                        Provider<VelsavioApi> apiProvider) {
    this.contextProvider = contextProvider;
    this.okHttpProvider = okHttpProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public VelsavioApiClient get() {
    // All three providers are read on each call, in constructor order: Context, then OkHttpClient, then
    // VelsavioApi.
    return new VelsavioApiClient(
        contextProvider.get(), okHttpProvider.get(), apiProvider.get());
  }
}
