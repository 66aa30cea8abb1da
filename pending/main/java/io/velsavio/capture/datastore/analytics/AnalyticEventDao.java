package io.velsavio.capture.datastore.analytics;

import io.reactivex.x;
import io.velsavio.capture.datastore.model.AnalyticEventEntity;

import java.util.List;

public interface AnalyticEventDao {

    void insert(AnalyticEventEntity analyticEventEntity);

    /**
     * The implementation removes the whole list inside a single d()/f()/e() sequence.
     */
    void delete(List<AnalyticEventEntity> analyticEvents);

    x<List<AnalyticEventEntity>> getAnalyticEvents();
}
