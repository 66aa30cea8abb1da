/*
 * Message supplier, logged when a tap on the join button begins id verification.
 */
package io.velsavio.capture.feature.main.join

internal object LogVerifyJoinStart : (() -> String) {
    override fun invoke(): String {
        return "--> verifyUserCanJoinTheProject()"
    }
}
