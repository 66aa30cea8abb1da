/*
 * Dagger factory that builds a new FileDownloader on each get call. Because it holds providers,
 * the download manager and activity are looked up on every call, not at construction.
 */
package io.velsavio.capture.framework.download;

import android.app.Activity;
import android.app.DownloadManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadHandlerFactory implements Factory {
	private final Provider<DownloadManager> downloadManagerProvider;
	private final Provider<Activity> activityProvider;

	public DownloadHandlerFactory(
			Provider<DownloadManager> downloadManagerProvider,
			Provider<Activity> activityProvider) {
		this.downloadManagerProvider = downloadManagerProvider;
		this.activityProvider = activityProvider;
	}

	@Override
	public final Object get() {
		return new FileDownloader(downloadManagerProvider.get(), activityProvider.get());
	}
}
