/*
 * Supplies lists of String-to-Boolean predicates, as Kotlin Function1 instances, for name, email
 * and empty checks.
 */
package io.velsavio.capture.feature.authentication.signup;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class SignupValidationRules implements ValidationRuleSource {

  @Override
  public final List<Function1<String, Boolean>> getNameRules() {
    return CollectionsKt.listOf(SignupValidatorsKt.getPasswordValidator());
  }

  @Override
  public final List<Function1<String, Boolean>> getEmailRules() {
    return CollectionsKt.listOf(SignupValidatorsKt.getEmailValidator());
  }

  @Override
  public final List<Function1<String, Boolean>> getEmptyRules() {
    // Returns Kotlin's shared EmptyList singleton, so callers get no rules and cannot add any.
    return (List) EmptyList.INSTANCE;
  }
}
