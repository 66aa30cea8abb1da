/*
 * Null-tolerant emptiness checks. A null, empty or whitespace-only string such as "  " counts as
 * blank.
 */
package io.velsavio.capture.framework.util;

import java.util.Collection;

public final class EmptyChecks {

  public static boolean isBlank(String s) {
    return s == null || s.trim().length() == 0;
  }

  public static boolean isEmpty(Collection<?> c) {
    return c == null || c.size() == 0;
  }

}
