/*
 * View contract typed on MessageDetailViewState, taking the id of the thread to show.
 */
package io.velsavio.capture.feature.messagedetail;

import io.velsavio.capture.feature.shared.feature.FeatureView;

public interface MessageDetailView extends FeatureView<MessageDetailViewState> {

    void setThreadId(final String threadId);
}
