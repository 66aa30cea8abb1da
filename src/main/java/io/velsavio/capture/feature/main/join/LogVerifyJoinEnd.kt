/*
 * Message supplier, logged when a typed project id is fetched successfully.
 */
package io.velsavio.capture.feature.main.join

internal object LogVerifyJoinEnd : (() -> String) {
    override fun invoke(): String {
        return "<-- verifyUserCanJoinTheProject()"
    }
}
