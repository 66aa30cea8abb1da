/*
 * View contract for the login activity, tied to LoginPresenter, adding no methods.
 */
package io.velsavio.capture.feature.authentication.login;

import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

public interface LoginActivityView extends FeaturePresenter<LoginPresenter> {

}
