/*
 * Builds the registration request body from one of the two sign-up models, filling every field the
 * chosen method lacks with an empty string.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.business.model.BaseModel
import io.velsavio.capture.business.model.RegistrationWithEmailRequest
import io.velsavio.capture.business.model.RegistrationWithFacebookRequest
import io.velsavio.capture.datastore.model.RegistrationRemote

object RegistrationMapper {

    fun toRemote(item: BaseModel): RegistrationRemote {
        // The when is used as an expression without an else, so the compiler requires these
        // branches to cover every BaseModel subtype. Adding a subtype needs a new branch here.
        // Email sign-up sends name, email and password; Facebook sign-up sends the token in the
        // second position along with the email. The last two fields are always empty.
        return when (item) {
            is RegistrationWithEmailRequest -> RegistrationRemote(item.name, "", item.email, item.password, "", "")
            is RegistrationWithFacebookRequest -> RegistrationRemote("", item.token, item.email, "", "", "")
        }
    }
}
