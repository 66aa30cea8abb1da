/*
 * Lists the two kinds of captured media: video and image.
 */
package io.velsavio.capture.support.camera;

public enum MediaType {
	VIDEO,
	IMAGE
}
