/*
 * Presenter contract with attach and detach lifecycle calls, typed by its view.
 */
package io.velsavio.capture.framework;

public interface MvpPresenter<V extends MvpView<?>> {
	void onAttach();
	void onDetach();
}
