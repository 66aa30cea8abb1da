package io.reactivex.internal.a;

import io.reactivex.Observable;

/**
 * Exposes one method returning an Observable of the same element type.
 */
public interface d<T> {

    Observable<T> j_();
}
