/*
 * View contract for the main screen: it switches sections, shows the feed, inbox, projects or
 * join-project screen, and refreshes. It also exposes a relay of unread message counts.
 */
package io.velsavio.capture.feature.main;

import io.velsavio.capture.business.relay.BehaviourRelay;
import io.velsavio.capture.feature.main.badge.UnreadMessageCountModel;
import io.velsavio.capture.feature.shared.feature.FeatureView;

/**
 * UI for main screen
 */
public interface MainView extends FeatureView<MainScreen> {

    void showSection(Section section);

    void showJoinProject();

    void refresh();

    void showInbox();

    void showProjects();

    void showFeed();

    BehaviourRelay<UnreadMessageCountModel> getSectionStore();
}
