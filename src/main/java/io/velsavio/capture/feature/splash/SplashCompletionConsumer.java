/*
 * RxJava consumer that ignores the value it receives and tells the presenter's view to open the
 * main screen.
 */
package io.velsavio.capture.feature.splash;

import io.reactivex.functions.Consumer;

final class SplashCompletionConsumer implements Consumer {

    private final SplashPresenterImpl presenter;

    SplashCompletionConsumer(SplashPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object f) {
        this.presenter.getView().openMain();
    }
}
