/*
 * Singleton Function0 supplying the error text logged with the exception when SHA-256 hashing
 * fails.
 */
package io.velsavio.capture.network.auth;

import kotlin.jvm.functions.Function0;

final class SignatureErrorMessage implements Function0 {

    static final Function0 INSTANCE = new SignatureErrorMessage();

    private SignatureErrorMessage() {
    }

    @Override
    public final Object invoke() {
        return "Error generating authentication signature. Skipping...";
    }
}
