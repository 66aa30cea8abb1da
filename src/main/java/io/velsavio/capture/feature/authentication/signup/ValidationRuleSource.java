/*
 * Abstracts where validation predicates come from, so the input validator can take any
 * implementation of these three rule lists.
 */
package io.velsavio.capture.feature.authentication.signup;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface ValidationRuleSource {

  List<Function1<String, Boolean>> getNameRules();

  List<Function1<String, Boolean>> getEmailRules();

  List<Function1<String, Boolean>> getEmptyRules();
}
