package io.velsavio.capture;

import android.content.Context;

import dagger.a.b;

import io.velsavio.capture.framework.logger.Logger2;

import java.io.File;

import javax.a.a_2;

public final class HttpCacheFactory implements b {
  private final a_2<Context> contextProvider;

  public HttpCacheFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object a() {
    Context context = contextProvider.a();
    // Prefer external cache storage, fall back to internal
    File externalCacheDir = context.getExternalCacheDir();
    // getExternalCacheDir returns null when shared storage is unavailable, so internal storage is
    // used instead.
    if (externalCacheDir == null) {
      externalCacheDir = context.getCacheDir();
    }
    okhttp3.c cache = null;
    if (externalCacheDir != null) {
      cache = new okhttp3.c(externalCacheDir);
    } else {
      // cache stays null here and is passed to the non-null check below.
      Logger2.INSTANCE.log(null, CacheUnavailableMessage.INSTANCE, 3);
    }
    return (okhttp3.c) dagger.a.e.a(cache, "Cannot return null from a non-@Nullable @Provides method");
  }
}
