/*
 * The three login modes returned by MetadataRepository.getLoginType.
 */
package io.velsavio.capture.repository.metadata;

public enum LoginType {
    TWO_STEPS, EMAIL, ADAL
}
