/*
 * Dagger factory for SignupValidationRules. create() always hands back one shared factory, while
 * each get() builds a new rules object.
 */
package io.velsavio.capture.feature.authentication.signup;

import dagger.internal.Factory;

public final class SignupValidationRulesFactory implements Factory {

  private static final SignupValidationRulesFactory INSTANCE = new SignupValidationRulesFactory();

  public static Factory<SignupValidationRules> create() {
    return INSTANCE;
  }

  @Override
  public final Object get() {
    return new SignupValidationRules();
  }
}
