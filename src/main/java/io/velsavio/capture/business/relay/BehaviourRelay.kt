/*
 * A value given to accept or push is held by the subject until an observer receives it. The
 * sentinel then replaces it, so a later subscriber is not replayed that value.
 */
package io.velsavio.capture.business.relay

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class BehaviourRelay<Type : Any> : Consumer<Type> {

    companion object {
        /**
         * A private marker object that no value of Type can equal.
         */
        private val sentinel = Any()
    }

    private val behaviourSubject = io.reactivex.subjects.BehaviorSubject.create<Any>()

    override fun accept(t: Type) = push(t)

    // Every delivered value is followed by the sentinel, which observers never receive
    @Suppress("UNCHECKED_CAST")
    fun observe(): Observable<Type> = behaviourSubject
        .filter { it != sentinel }
        .doOnNext { behaviourSubject.onNext(sentinel) }
        .map { it as Type }

    fun push(item: Type) = behaviourSubject.onNext(item)
}
