package io.velsavio.capture.repository.feed;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.velsavio.capture.business.model.FeedItem;

import java.util.List;

/**
 * Feed items are looked up by a code string.
 */
public interface ItemRepository {

    Flowable<List<FeedItem>> observe(String code);

    Single<List<FeedItem>> load(String code);

    Single<List<FeedItem>> loadAll(String code);

    /**
     * Items are addressed by itemId together with feedId.
     */
    io.reactivex.Completable updateItem(String itemId, String feedId, boolean isViewed);

    io.reactivex.Completable addItem(String itemId, String feedId);
}
