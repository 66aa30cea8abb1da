/*
 * Contract for an upload manager: start and stop it, enqueue a file by Uri for a shot item, and
 * read UploadState values from a coroutine channel.
 */
package io.velsavio.capture.service.uploadmanager;

import android.net.Uri;

import io.velsavio.capture.business.model.ProjectShotItem;

public interface UploadManager {

	final class DefaultHolder {
		static final DefaultHolder INSTANCE = new DefaultHolder();

		private DefaultHolder() {
		}
	}

	/**
	 * Shared constant holding the one DefaultHolder instance; the holder has no fields or methods.
	 */
	DefaultHolder DEFAULT = DefaultHolder.INSTANCE;

	int start();

	boolean stop();

	kotlinx.coroutines.channels.ReceiveChannel<UploadState> getProgressChannel();

	io.reactivex.Completable enqueue(Uri uri, ProjectShotItem item, int position, String tempId);

}
