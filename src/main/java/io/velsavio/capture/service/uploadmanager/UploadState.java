/*
 * Defines the closed set of states the upload manager publishes: Finished, Running, Paused and
 * Idle. Because the constructor is private, only the nested classes can extend it. Only Running
 * carries data, namely the upload index and total plus the byte counts, and only Running defines
 * value equality; the other three states are compared by identity.
 */
package io.velsavio.capture.service.uploadmanager;

/**
 * Upload manager state, published to the {@link UploadManager#getProgressChannel()} channel.
 */
public abstract class UploadState {

	private UploadState() {
	}

	/**
	 * Upload process has finished
	 */
	public static final class Finished extends UploadState {
	}

	/**
	 * Upload process is in progress
	 */
	public static final class Running extends UploadState {

		/**
		 * No-argument form that yields all-zero progress; it is private, so only code inside
		 * Running can use it.
		 */
		private Running() {
			this(0, 0, 0L, 0L);
		}

		public Running(int uploadIndex, int uploadTotal, long bytesSent, long bytesTotal) {
			this.uploadIndex = uploadIndex;
			this.uploadTotal = uploadTotal;
			this.bytesSent = bytesSent;
			this.bytesTotal = bytesTotal;
		}

		/**
		 * These fields are public and mutable; changing them after the object is placed in a
		 * hash-based collection changes its hash code.
		 */
		public int uploadIndex, uploadTotal;
		public long bytesSent, bytesTotal;

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof Running)) {
				return false;
			}
			Running other = (Running) o;
			return uploadIndex == other.uploadIndex && uploadTotal == other.uploadTotal
					&& bytesSent == other.bytesSent && bytesTotal == other.bytesTotal;
		}

		@Override
		public final int hashCode() {
			// Combines the four fields with multiplier 31; each long is folded to an int by XORing
			// it with its upper 32 bits shifted down (bytesSent of 1 contributes 1), so equal
			// Running values always hash equally.
			int result = (uploadIndex * 31 + uploadTotal) * 31;
			result = (result + (int) (bytesSent ^ bytesSent >>> 32)) * 31;
			return result + (int) (bytesTotal ^ bytesTotal >>> 32);
		}

		@Override
		public final String toString() {
			return "Running(uploadIndex=" + uploadIndex + ", uploadTotal=" + uploadTotal + ", bytesSent=" + bytesSent
					+ ", bytesTotal=" + bytesTotal + ")";
		}
	}

	/**
	 * Upload process has been paused
	 */
	public static final class Paused extends UploadState {
	}

	/**
	 * Upload process is doing nothing currently
	 */
	public static final class Idle extends UploadState {
	}
}
