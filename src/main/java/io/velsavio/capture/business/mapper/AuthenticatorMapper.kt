/*
 * Builds an AuthData from a User and account type, copying email, access token and id; a null
 * creation date gives timestamp 0, otherwise its time value.
 */
package io.velsavio.capture.business.mapper

import io.velsavio.capture.account.AuthData
import io.velsavio.capture.business.model.User

object AuthenticatorMapper {

    fun buildAuthenticatorResult(user:User, accountType:String): AuthData {
        return AuthData.Builder().setAccountType(accountType)
                .setAuthAccount(user.email)
                .setTimestamp(user.creationDate?.time ?: 0)
                .setAuthToken(user.accessToken)
                .setUserId(user.id)
                .build()

    }

}
