package io.velsavio.capture.account.system;

import io.reactivex.x;

import io.velsavio.capture.account.AuthData;

/**
 * Reactive contract to load, save and query the stored authentication state.
 */
public interface AuthRepository {
    x<AuthData> loadAuth();

    x<AuthData> saveAuth(AuthData authData);

    x<Boolean> isSignedIn();
}
