/*
 * Declares what the feed view must offer: empty and no-project states, loading and refresh
 * control, report feedback, project and item display with a title, item actions such as sharing,
 * hiding and selecting, and two Observable streams of Project that the presenter can subscribe to
 * for filter actions and for loading more items.
 */
package io.velsavio.capture.feature.main.feed;

import io.reactivex.Observable;
import io.velsavio.capture.business.model.FeedItem;
import io.velsavio.capture.business.model.Place;
import io.velsavio.capture.business.model.Project;
import io.velsavio.capture.feature.shared.feature.FeaturePresenter;
import io.velsavio.capture.feature.sharing.model.ShareItemModel;

import java.util.List;

/**
 * View contract of the feed. FeedView names this type through FeatureView<FeedScreen>, and
 * this type names FeedView in return.
 */
public interface FeedScreen extends FeaturePresenter<FeedView> {

    void showEmpty();

    void showNoProjects();

    void stopRefreshing();

    void showReportSuccess();

    void retry();

    Observable<Project> observableActionFilter();

    void showProjects(List<Project> projectList, int selectedIndex);

    void setFilter(Place place);

    void setLoading(boolean loading);

    void refresh();

    void shareItem(ShareItemModel shareModel);

    void showItemsWithTitle(List<FeedItem> items, String title);

    Observable<Project> moreItemsStream();

    void onItemHidden(FeedItem item);

    void onItemSelected(FeedItem item);

    void loadMore();
}
