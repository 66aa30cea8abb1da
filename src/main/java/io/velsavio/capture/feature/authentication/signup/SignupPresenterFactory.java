/*
 * Dagger factory that builds a new SignUpInputValidator from a ValidationRuleSource on each get().
 * Instances are obtained only through the static create method, because the constructor is
 * private.
 */
package io.velsavio.capture.feature.authentication.signup;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SignupPresenterFactory implements Factory {

  private final Provider<ValidationRuleSource> provider;

  private SignupPresenterFactory(final Provider<ValidationRuleSource> provider) {
    this.provider = provider;
  }

  public static Factory<SignUpInputValidator> create(final Provider<ValidationRuleSource> provider) {
    return new SignupPresenterFactory(provider);
  }

  @Override
  public final Object get() {
    return new SignUpInputValidator(this.provider.get());
  }
}
