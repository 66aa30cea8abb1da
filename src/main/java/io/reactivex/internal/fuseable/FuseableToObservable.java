/*
 * Lets an implementer hand back an Observable of the same element type.
 */
package io.reactivex.internal.fuseable;

import io.reactivex.Observable;

/**
 * Exposes one method returning an Observable of the same element type.
 */
public interface FuseableToObservable<T> {

    Observable<T> fuseToObservable();
}
