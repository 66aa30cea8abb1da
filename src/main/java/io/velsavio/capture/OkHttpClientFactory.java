/*
 * Builds the app's OkHttp client from an injected cache and session repository. It sets 30-second
 * connect and read timeouts, follows redirects, retries failed connections, and adds an
 * AuthHeaderInterceptor that every call passes through.
 */
package io.velsavio.capture;

import dagger.internal.Factory;

import io.velsavio.capture.network.auth.AuthHeaderInterceptor;
import io.velsavio.capture.repository.session.SessionRepository;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory {
  private final Provider<okhttp3.Cache> cacheProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  public OkHttpClientFactory(Provider<okhttp3.Cache> cacheProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    this.cacheProvider = cacheProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public final Object get() {
    okhttp3.Cache cache = cacheProvider.get();
    SessionRepository sessionRepository = sessionRepositoryProvider.get();
    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
    builder.connectTimeout(30, TimeUnit.SECONDS);
    builder.readTimeout(30, TimeUnit.SECONDS);
    builder.followRedirects(true);
    // Also follows redirects that switch between HTTP and HTTPS.
    builder.followSslRedirects(true);
    builder.retryOnConnectionFailure(true);
    // A null cache from the provider leaves the client without a response cache instead of
    // failing.
    if (cache != null) {
      builder.cache(cache);
    }
    AuthHeaderInterceptor interceptor = new AuthHeaderInterceptor(sessionRepository);
    // As an application interceptor it runs once per call, ahead of the cache, including for
    // cached responses.
    builder.addInterceptor(interceptor);
    return (okhttp3.OkHttpClient) dagger.internal.Preconditions.checkNotNull(builder.build(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
