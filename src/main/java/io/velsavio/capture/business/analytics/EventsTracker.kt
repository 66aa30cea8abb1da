/*
 * Dispatches analytics events to registered listeners through coroutine actors. track feeds one
 * shared actor channel, which hands each event to every wrapped listener in turn. Each wrapper
 * forwards the event into its own actor, so a listener's exception is logged without stopping that
 * loop. All actors run in GlobalScope on Dispatchers.Unconfined.
 */
package io.velsavio.capture.business.analytics

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlin.coroutines.CoroutineContext

object EventsTracker {
    /**
     * Mutable so track can swap in a fresh actor once this one is closed for sending.
     */
    private var channel: SendChannel<AnalyticsEvent> = createChannel()
    private val listeners = mutableListOf<ChannelTreeListener>()

    fun addListener(tree: AnalyticsListener) {
        // Wrapping gives the listener its own actor and error logging.
        listeners += (ChannelTreeListener(tree, Dispatchers.Unconfined))
    }

    /**
     * A closed channel is replaced so tracking keeps working. `trySend` never suspends, and its
     * result is ignored, so an event it cannot accept is dropped.
     */
    fun track(event: AnalyticsEvent) {
        if (channel.isClosedForSend) {
            channel = createChannel()
        }
        channel.trySend(event)
    }

    private fun createChannel(): SendChannel<AnalyticsEvent> {
        return GlobalScope.actor(context = Dispatchers.Unconfined) {
            this.channel.consumeEach { event ->
                getListeners().forEach { listener ->
                    try {
                        listener.onEvent(event)
                    } catch (err: Exception) {
                        Log.e("EventsTracker", "", err)
                        // A listener whose forwarding throws is dropped from later dispatch.
                        listeners -= (listener)
                    }
                }
            }
        }
    }

    private fun getListeners() = listeners

    private class ChannelTreeListener(val tree: AnalyticsListener, context: CoroutineContext) : AnalyticsListener {
        private val eventChannel: SendChannel<AnalyticsEvent> = GlobalScope.actor(context) {
            this.channel.consumeEach { event ->
                try {
                    tree.onEvent(event)
                } catch (err: Exception) {
                    Log.e("EventsTracker", "", err)
                }
            }
        }

        override fun onEvent(event: AnalyticsEvent) {
            // Like track, a rejected trySend drops the event silently.
            eventChannel.trySend(event)
        }
    }
}
