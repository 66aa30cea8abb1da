/*
 * Bundles a signed-in account's name, type, user id and access token.
 */
package io.velsavio.capture.account.system

data class AccountInfo(val accountName: String, private val accountType: String, val userId: String, val accessToken: String)
