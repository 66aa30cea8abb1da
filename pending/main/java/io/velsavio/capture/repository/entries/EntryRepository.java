package io.velsavio.capture.repository.entries;

import io.reactivex.g;
import io.reactivex.o;
import io.reactivex.x;
import io.velsavio.capture.business.model.Message;
import io.velsavio.capture.business.model.MessageResponse;

import java.util.List;

/**
 * Message contract: store takes a whole MessageResponse, and delete removes one message by its id.
 */
public interface EntryRepository {

    g<List<Message>> observeByKey(String key);

    g<List<Message>> observeAll();

    io.reactivex.a_2 store(MessageResponse messages);

    io.reactivex.a_2 delete(String messageId);

    x<List<Message>> fetchAll();

    x<List<Message>> loadAll();

    o<Integer> count();
}
