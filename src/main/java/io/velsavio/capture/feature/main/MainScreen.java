/*
 * MainActivity implements these calls and MainPresenter makes them: refresh chooses between
 * showMenu with showUser and hideNavigation with showSignInDialog, and the section methods end in
 * selectSection.
 */
package io.velsavio.capture.feature.main;

import io.reactivex.Observable;
import io.velsavio.capture.feature.account.profile.avatar.UserModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

/**
 * View contract for the main screen. MainPresenterFactory builds a MainPresenter whose
 * BasePresenter type parameter is this interface.
 */
public interface MainScreen extends FeaturePresenter<MainView> {

    void showUser(UserModel user);

    /**
     * Called when user has selected a section
     *
     * @param section selected section
     */
    void selectSection(Section section);

    /**
     * Observes when main screen should be refreshed.
     */
    Observable<Object> observeRefresh();

    /**
     * Shows sign in dialog
     */
    void showSignInDialog();

    /**
     * Activity.finish fulfils this in MainActivity.
     */
    void finish();

    void showError5();

    void hideNavigation();

    void showMenu();

    void showNoNetwork();
}
