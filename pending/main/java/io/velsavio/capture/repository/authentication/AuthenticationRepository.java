package io.velsavio.capture.repository.authentication;

import io.reactivex.x;
import io.velsavio.capture.business.model.BaseModel;
import io.velsavio.capture.business.model.RegistrationWithEmailRequest;
import io.velsavio.capture.business.model.User;

/**
 * Authentication contract; sign-in variants differ only in the credentials they take.
 */
public interface AuthenticationRepository {
    io.reactivex.a_2 signUp(RegistrationWithEmailRequest request);

    x<User> signInWithTwoSteps(String email, String password, String secondFactorCode);

    x<User> signIn(BaseModel baseModel);

    x<User> signInWithEmail(String email, String password);

    x<User> updateEmail(String email, String password);

    io.reactivex.a_2 resetPassword(String email);

    io.reactivex.a_2 confirmCode(String token);

    void clearSession();

    /**
     * getToken and clearSession are synchronous, unlike the other members.
     */
    x<User> getCurrentUser();

    String getToken();

    x<Boolean> isLoggedIn();
}
