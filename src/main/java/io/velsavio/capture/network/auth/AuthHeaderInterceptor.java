/*
 * Signs outgoing OkHttp requests with the user id and access token read from SessionRepository on
 * each call. A request with a non-blank x-skip-auth header only has that marker stripped.
 * Otherwise, when both credentials are non-blank, a colon-joined text of method, path,
 * credentials, timestamp and API version is hashed with SHA-256, hex-encoded, Base64-encoded and
 * sent as x-velsavio-auth-signature beside the values it covers. Without credentials the request
 * passes through unchanged.
 */
package io.velsavio.capture.network.auth;

import android.util.Base64;

import io.velsavio.capture.framework.logger.Logger2;
import io.velsavio.capture.framework.util.EmptyChecks;
import io.velsavio.capture.repository.session.SessionRepository;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session headers and a SHA-256 request signature when user credentials are available.
 * Requests carrying the "x-skip-auth" header are sent unsigned, with that header removed.
 */
public final class AuthHeaderInterceptor implements Interceptor {

    private final SessionRepository sessionRepository;

    public AuthHeaderInterceptor(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        final String userId = sessionRepository.getUserId();
        final String token = sessionRepository.getAccessToken();
        Request original = chain.request();

        // The skip marker wins even when credentials exist, so no signature headers are added.
        if (!EmptyChecks.isBlank(original.header("x-skip-auth"))) {
            original = chain.request()
                    .newBuilder()
                    .removeHeader("x-skip-auth")
                    .build();

        } else if (!EmptyChecks.isBlank(userId) && !EmptyChecks.isBlank(token)) {

            Logger2.INSTANCE.log(CredentialsFoundMessage.INSTANCE);

            final String apiVersion = original.header("x-velsavio-api-version");
            String method = original.method();
            String path = original.url().encodedPath();
            // The same millisecond value is both signed and sent as x-timestamp, so the two must
            // stay in step.
            String timestamp = String.valueOf(System.currentTimeMillis());
            String versionValue = apiVersion;
            if (EmptyChecks.isBlank(apiVersion)) {
                versionValue = "3.0";
            }
            // Header names are part of the signed text; e.g. GET /a with user u, token t, time 5
            // and no version gives
            // GET:/a:x-velsavio-auth-user-id:u:x-session-auth-token:t:x-timestamp:5:x-velsavio-api-version:3.0.
            String buffer = method + ":" + path
                    + ":" + "x-velsavio-auth-user-id" + ":"
                    + userId + ":" + "x-session-auth-token" + ":"
                    + token + ":" + "x-timestamp" + ":"
                    + timestamp + ":" + "x-velsavio-api-version" + ":"
                    + versionValue;
            byte[] digest;
            String sig;
            try {
                digest = MessageDigest.getInstance("SHA-256").digest(buffer.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                Logger2.INSTANCE.error("", e, SignatureErrorMessage.INSTANCE);
                // If hashing fails, the request is sent unsigned, exactly as received.
                return chain.proceed(original);
            }

            StringBuilder hash = new StringBuilder();
            for (byte aDigest : digest) {
                // Adding 256 forces three hex digits, so dropping the first keeps a zero-padded
                // pair: byte -1 gives 511, "1ff", "ff", and byte 5 gives 261, "105", "05".
                String hex = Integer.toString((aDigest & 255) + 256, 16);
                hash.append(hex.substring(1));
            }
            // The 64-character hex text, not the raw digest, is Base64-encoded, giving 88
            // characters with no line break.
            sig = Base64.encodeToString(hash.toString().getBytes("UTF-8"), Base64.NO_WRAP);

            // header() replaces any value of the same name already on the request.
            Request.Builder builder = chain.request()
                    .newBuilder().removeHeader("x-skip-auth")
                    .header("x-session-auth-token", token)
                    .header("x-velsavio-auth-signature", sig)
                    .header("x-velsavio-auth-user-id", userId)
                    .header("x-timestamp", timestamp);
            // Send the default version only when the request did not specify one
            if (EmptyChecks.isBlank(apiVersion)) {
                builder.header("x-velsavio-api-version", versionValue);
            }
            original = builder.build();
        } else {
            Logger2.INSTANCE.warn(CredentialsMissingMessage.INSTANCE);
        }
        return chain.proceed(original);
    }
}
