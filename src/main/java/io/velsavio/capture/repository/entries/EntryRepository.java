package io.velsavio.capture.repository.entries;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.velsavio.capture.business.model.Message;
import io.velsavio.capture.business.model.MessageResponse;

import java.util.List;

/**
 * Message contract: store takes a whole MessageResponse, and markThreadAsRead marks the unread
 * messages of the thread with the given id read, on the server and then locally.
 */
public interface EntryRepository {

    Flowable<List<Message>> observeByKey(String key);

    Flowable<List<Message>> observeAll();

    io.reactivex.Completable store(MessageResponse messages);

    io.reactivex.Completable markThreadAsRead(String threadId);

    Single<List<Message>> fetchAll();

    Single<List<Message>> loadAll();

    Observable<Integer> count();
}
