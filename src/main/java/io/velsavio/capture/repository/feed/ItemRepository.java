package io.velsavio.capture.repository.feed;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.velsavio.capture.business.model.FeedItem;

import java.util.List;

/**
 * Feed items are looked up by project, or by shot.
 */
public interface ItemRepository {

    Flowable<List<FeedItem>> observe(String projectId);

    Single<List<FeedItem>> load(String shotId);

    Single<List<FeedItem>> loadAll(String projectId);

    /**
     * Items are addressed by projectId together with itemId.
     */
    io.reactivex.Completable setItemStarred(String projectId, String itemId, boolean starred);

    io.reactivex.Completable reportItem(String projectId, String itemId);
}
