/*
 * Authentication contract whose account operations return Rx Single or Completable results. The
 * two resetPassword overloads differ: one takes only an email and just completes, while the other
 * takes a code and a new password and emits the User.
 */
package io.velsavio.capture.repository.authentication;

import io.reactivex.Single;
import io.velsavio.capture.business.model.BaseModel;
import io.velsavio.capture.business.model.RegistrationWithEmailRequest;
import io.velsavio.capture.business.model.User;

public interface AuthenticationRepository {
    io.reactivex.Completable signUp(RegistrationWithEmailRequest request);

    Single<User> resetPassword(String email, String code, String newPassword);

    Single<User> signIn(BaseModel baseModel);

    Single<User> signInWithEmail(String email, String password);

    Single<User> updateEmail(String email, String password);

    io.reactivex.Completable resetPassword(String email);

    io.reactivex.Completable confirmCode(String token);

    void initialize();

    /**
     * getAccountName and initialize are synchronous, unlike the other members.
     */
    Single<User> getCurrentUser();

    String getAccountName();

    /**
     * logout emits a Boolean rather than only completing.
     */
    Single<Boolean> logout();
}
