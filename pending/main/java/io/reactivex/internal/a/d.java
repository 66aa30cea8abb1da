package io.reactivex.internal.a;

import io.reactivex.o;

/**
 * Exposes one method returning an o of the same element type.
 */
public interface d<T> {

    o<T> j_();
}
