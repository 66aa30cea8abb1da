/*
 * Holds two ordinal-indexed int arrays, each filled once in the static initializer, that give case
 * numbers for switches over WelcomeBackgroundMode and LoginType.
 */
package io.velsavio.capture.feature.authentication.welcome;

import io.velsavio.capture.repository.metadata.LoginType;
import io.velsavio.capture.repository.metadata.WelcomeBackgroundMode;

// Lookup tables mapping enum ordinals to switch case labels.
public final class WelcomeSwitchMaps {

  public static final int[] $SwitchMap$io$velsavio$capture$repository$metadata$WelcomeBackgroundMode = new int[WelcomeBackgroundMode.values().length];
  public static final int[] $SwitchMap$io$velsavio$capture$repository$metadata$LoginType;

  static {
    // IMAGE, VIDEO and DEFAULT get 1, 2 and 3; any other WelcomeBackgroundMode constant stays 0.
    $SwitchMap$io$velsavio$capture$repository$metadata$WelcomeBackgroundMode[WelcomeBackgroundMode.IMAGE.ordinal()] = 1;
    $SwitchMap$io$velsavio$capture$repository$metadata$WelcomeBackgroundMode[WelcomeBackgroundMode.VIDEO.ordinal()] = 2;
    $SwitchMap$io$velsavio$capture$repository$metadata$WelcomeBackgroundMode[WelcomeBackgroundMode.DEFAULT.ordinal()] = 3;
    $SwitchMap$io$velsavio$capture$repository$metadata$LoginType = new int[LoginType.values().length];
    // Only TWO_STEPS is labelled, as 1; every other LoginType reads 0.
    $SwitchMap$io$velsavio$capture$repository$metadata$LoginType[LoginType.TWO_STEPS.ordinal()] = 1;
  }
}
