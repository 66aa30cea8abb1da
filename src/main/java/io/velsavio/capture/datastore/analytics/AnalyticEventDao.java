package io.velsavio.capture.datastore.analytics;

import io.reactivex.Single;
import io.velsavio.capture.datastore.model.AnalyticEventEntity;

import java.util.List;

public interface AnalyticEventDao {

    void insert(AnalyticEventEntity analyticEventEntity);

    /**
     * The implementation removes the whole list inside a single beginTransaction()/setTransactionSuccessful()/endTransaction() sequence.
     */
    void delete(List<AnalyticEventEntity> analyticEvents);

    Single<List<AnalyticEventEntity>> getAnalyticEvents();
}
