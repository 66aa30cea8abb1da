package io.velsavio.capture.account.system;

import io.reactivex.Single;

import io.velsavio.capture.account.AuthData;

/**
 * Reactive contract to load, save and remove the stored authentication state.
 */
public interface AuthRepository {
    Single<AccountInfo> loadAuth();

    Single<AuthData> saveAuth(AuthData authData);

    Single<Boolean> removeCurrentAccount();
}
