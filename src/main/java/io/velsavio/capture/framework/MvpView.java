/*
 * View contract for showing errors and toggling a loading state.
 */
package io.velsavio.capture.framework;

public interface MvpView<P extends MvpPresenter<?>> {
	void showError();
	void showLoading();
	void hideLoading();
}
