/*
 * Holds two int arrays indexed by LoginType ordinal, each filled once in the static initializer,
 * so a switch on a LoginType can read its case number from an array.
 */
package io.velsavio.capture.feature.authentication.signup;

import io.velsavio.capture.repository.metadata.LoginType;

// Lookup tables mapping LoginType ordinals to switch case labels.
public final class LoginTypeSwitchMap {

  public static final int[] $SwitchMap$io$velsavio$capture$repository$metadata$LoginType = new int[LoginType.values().length];
  public static final int[] $SwitchMap$io$velsavio$capture$repository$metadata$LoginType$;

  static {
    // In the first array TWO_STEPS maps to 1 and EMAIL to 2; any other LoginType constant stays 0.
    $SwitchMap$io$velsavio$capture$repository$metadata$LoginType[LoginType.TWO_STEPS.ordinal()] = 1;
    $SwitchMap$io$velsavio$capture$repository$metadata$LoginType[LoginType.EMAIL.ordinal()] = 2;
    // The second array is allocated here and only TWO_STEPS gets a label, 1, so EMAIL reads 0 from
    // it.
    $SwitchMap$io$velsavio$capture$repository$metadata$LoginType$ = new int[LoginType.values().length];
    $SwitchMap$io$velsavio$capture$repository$metadata$LoginType$[LoginType.TWO_STEPS.ordinal()] = 1;
  }
}
