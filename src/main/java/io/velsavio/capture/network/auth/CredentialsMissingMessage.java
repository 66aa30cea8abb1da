/*
 * Singleton Function0 supplying the warning text logged when the interceptor finds no user id or
 * token.
 */
package io.velsavio.capture.network.auth;

import kotlin.jvm.functions.Function0;

final class CredentialsMissingMessage implements Function0 {

    static final Function0 INSTANCE = new CredentialsMissingMessage();

    private CredentialsMissingMessage() {
    }

    @Override
    public final Object invoke() {
        return "User credentials not available. Skipping...";
    }
}
