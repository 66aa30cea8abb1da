package io.velsavio.capture.feature.messagedetail;

import io.reactivex.Observable;
import io.velsavio.capture.business.model.Message;
import io.velsavio.capture.feature.messagedetail.model.SenderInformation;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * Paired with MessageDetailView; sendActions exposes sent text as an Observable of String to
 * subscribe to.
 */
public interface MessageDetailViewState extends FeaturePresenter<MessageDetailView> {

    Observable<String> sendActions();

    void showSenderInformation(final SenderInformation senderModel);

    void showMessages(final List<Message> postList);

    void clearInput();
}
