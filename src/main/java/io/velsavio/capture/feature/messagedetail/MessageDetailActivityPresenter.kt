/*
 * Activity-level presenter that adds nothing to FeatureBasePresenter's behaviour for
 * MessageDetailComponent.
 */
package io.velsavio.capture.feature.messagedetail

import io.velsavio.capture.feature.shared.feature.FeatureBasePresenter

class MessageDetailActivityPresenter(view: MessageDetailComponent) :
        FeatureBasePresenter<MessageDetailComponent>(view), MessageDetailPresenter
