/*
 * Provides the OkHttp response cache, placed in external cache storage when that is available and
 * in internal cache storage otherwise.
 */
package io.velsavio.capture;

import android.content.Context;

import dagger.internal.Factory;

import io.velsavio.capture.framework.logger.Logger2;

import java.io.File;

import javax.inject.Provider;

public final class HttpCacheFactory implements Factory {
  private final Provider<Context> contextProvider;

  public HttpCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    // Prefer external cache storage, fall back to internal
    File externalCacheDir = context.getExternalCacheDir();
    if (externalCacheDir == null) {
      externalCacheDir = context.getCacheDir();
    }
    okhttp3.Cache cache = null;
    if (externalCacheDir != null) {
      // Caps the cache at 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB).
      cache = new okhttp3.Cache(externalCacheDir, 10 * 1024 * 1024);
    } else {
      // Neither directory exists here, so cache stays null; after logging, the null check below
      // throws.
      Logger2.INSTANCE.log(null, CacheUnavailableMessage.INSTANCE, 3);
    }
    return (okhttp3.Cache) dagger.internal.Preconditions.checkNotNull(cache, "Cannot return null from a non-@Nullable @Provides method");
  }
}
