package io.velsavio.capture.feature.authentication.signup

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * matches() requires the whole string to fit the pattern, not just a substring.
 */
val emailValidator: Validator = { it.matches(android.util.Patterns.EMAIL_ADDRESS.toRegex()) }

/**
 * Length counts UTF-16 units: "abcdefgh" passes, "abcdefg" fails.
 */
internal val passwordValidator: Validator = { it.length >= 8 }

internal val dateValidator: Validator = {
    var isDateValid = true

    try {
        val formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
        // Any parse failure, such as "31/02/2020", gives false instead of throwing.
        LocalDate.parse(it, formatter)
    } catch (exception: Exception) {
        isDateValid = false
    }

    isDateValid
}
