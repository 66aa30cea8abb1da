package io.velsavio.capture;

import dagger.android.b;

import io.velsavio.capture.feature.authentication.upload.SignUpUploadRequiredActivity;

/**
 * Subcomponent to set up injection for SignUpUploadRequiredActivity through its Injector.
 */
public abstract class SignUpUploadRequiredActivitySubcomponent {
    public interface Injector extends b<SignUpUploadRequiredActivity> {
        abstract class Builder extends b.a_2<SignUpUploadRequiredActivity> {}
    }
}
