/*
 * Holds email sign-up input, including the password and its confirmation, as a BaseModel.
 */
package io.velsavio.capture.business.model

data class RegistrationWithEmailRequest (
        val email: String,
        val password: String,
        val confirmedPassword: String,
        val name: String) : BaseModel()
