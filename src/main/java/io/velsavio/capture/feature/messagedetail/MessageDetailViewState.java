package io.velsavio.capture.feature.messagedetail;

import io.reactivex.Observable;
import io.velsavio.capture.business.model.Message;
import io.velsavio.capture.feature.messagedetail.model.SenderInformationModel;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;

import java.util.List;

/**
 * Paired with MessageDetailView; observeSendActions exposes sent text as an Observable of String to
 * subscribe to.
 */
public interface MessageDetailViewState extends FeaturePresenter<MessageDetailView> {

    Observable<String> observeSendActions();

    void setSenderInformation(final SenderInformationModel senderModel);

    void setMessages(final List<Message> postList);

    void clearMessage();
}
