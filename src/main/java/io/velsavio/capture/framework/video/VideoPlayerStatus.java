/*
 * The four states a video player can report: buffering, ready, idle or error.
 */
package io.velsavio.capture.framework.video;

public enum VideoPlayerStatus {
  BUFFERING,
  READY,
  IDLE,
  ERROR
}
