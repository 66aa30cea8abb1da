package io.velsavio.capture.feature.authentication.signup

class SignUpInputValidator(private val validator: ValidationRuleSource) {

  /**
   * Consume 2 lambda's, onEmpty and onInvalid, so that we can track each individual case.
   */
  fun validateStrict(
    value: String,
    onEmpty: (() -> Unit)?,
    onInvalid: (() -> Unit)?
  ): Boolean {
    // Empty is checked before any rule, so for one value onEmpty and onInvalid never both fire.
    if (value.isEmpty()) {
      onEmpty?.invoke()

      return false
    }

    // Stops at the first failing rule. With no rules, any non-empty value passes.
    val invalidEmail = validator.emailRules.firstOrNull { !it.invoke(value) }

    if (invalidEmail != null) {
      onInvalid?.invoke()

      return false
    }

    return true
  }

  /**
   * Consume 2 lambda's, onEmpty and onInvalid, so that we can track each individual case.
   */
  fun validateLenient(
    value: String,
    onEmpty: (() -> Unit)?,
    onInvalid: (() -> Unit)?
  ): Boolean {
    if (value.isEmpty()) {
      onEmpty?.invoke()

      return false
    }

    val invalidRule = validator.nameRules.firstOrNull { !it.invoke(value) }

    if (invalidRule != null) {
      onInvalid?.invoke()

      return false
    }

    return true
  }

  /**
   * Like [validateStrict], with the empty rules: any non-empty name passes.
   */
  fun validateName(
    value: String,
    onEmpty: (() -> Unit)?,
    onInvalid: (() -> Unit)?
  ): Boolean {
    if (value.isEmpty()) {
      onEmpty?.invoke()

      return false
    }

    if (validator.emptyRules.firstOrNull { !it.invoke(value) } != null) {
      onInvalid?.invoke()

      return false
    }

    return true
  }
}
