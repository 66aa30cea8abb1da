package io.velsavio.capture.repository.feed;

import io.reactivex.g;
import io.reactivex.x;
import io.velsavio.capture.business.model.FeedItem;

import java.util.List;

/**
 * Feed items are looked up by a code string.
 */
public interface ItemRepository {

    g<List<FeedItem>> observe(String code);

    x<List<FeedItem>> load(String code);

    x<List<FeedItem>> loadAll(String code);

    /**
     * Items are addressed by itemId together with feedId.
     */
    io.reactivex.a_2 updateItem(String itemId, String feedId, boolean isViewed);

    io.reactivex.a_2 addItem(String itemId, String feedId);
}
