/*
 * Throws IllegalArgumentException carrying only the argument name when the reference is null, and
 * otherwise returns it.
 */
package io.velsavio.capture.framework.util;

public final class Preconditions {

  public static <T> T checkNotNull(T reference, String argumentName) {
    if (reference == null) {
      throw new IllegalArgumentException(argumentName);
    }
    return reference;
  }

}
