/*
 * Singleton Function0 whose invoke returns the log text used when the interceptor finds
 * credentials and starts signing.
 */
package io.velsavio.capture.network.auth;

import kotlin.jvm.functions.Function0;

final class CredentialsFoundMessage implements Function0 {

    static final Function0 INSTANCE = new CredentialsFoundMessage();

    private CredentialsFoundMessage() {
    }

    @Override
    public final Object invoke() {
        return "User credentials available. Setting adding authentication headers...";
    }
}
