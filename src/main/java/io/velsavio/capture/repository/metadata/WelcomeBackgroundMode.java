/*
 * The three welcome backgrounds reported by MetadataRepository: default, image or video.
 */
package io.velsavio.capture.repository.metadata;

public enum WelcomeBackgroundMode {
    DEFAULT, IMAGE, VIDEO;
}
