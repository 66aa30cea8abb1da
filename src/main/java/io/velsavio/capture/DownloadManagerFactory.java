/*
 * Looks up the platform download service from the provided Context and hands it out typed as
 * DownloadManager.
 */
package io.velsavio.capture;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadManagerFactory implements Factory<DownloadManager> {
  private final Provider<Context> contextProvider;

  public DownloadManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final DownloadManager get() {
    // The string key picks the system service by name, the cast types the result, and a null
    // lookup becomes a NullPointerException instead of a null return.
    return Preconditions.checkNotNull(
        (DownloadManager) contextProvider.get().getSystemService("download"), "Cannot return null from a non-@Nullable @Provides method");
  }
}
