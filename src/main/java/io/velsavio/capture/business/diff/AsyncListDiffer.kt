package io.velsavio.capture.business.diff

import android.support.v7.util.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlin.reflect.KProperty

class AsyncListDiffer<T>(private val diffOperation: (List<T>, List<T>) -> DiffUtil.DiffResult,
                         private val listUpdateCallback: (DiffUtil.DiffResult) -> Unit) {

    private var currentList: List<T> = emptyList()

    // Diffs are computed off the UI thread; only the latest pending list is kept
    private val updateChannel = GlobalScope.actor<List<T>>(Dispatchers.Main, Channel.CONFLATED) {
        for (newList in channel) {
            // The diff runs on Dispatchers.Default against currentList. currentList changes only after the
            // diff finishes, so each diff starts from the last list that was delivered.
            val diffResult = async(Dispatchers.Default) { diffOperation(currentList, newList) }.await()
            currentList = newList
            listUpdateCallback(diffResult)
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): List<T> = currentList

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>) {
        // On a conflated channel, trySend never suspends. A newer list replaces one that has not
        // been taken yet, and the getter keeps returning the old list until the diff is done.
        updateChannel.trySend(value)
    }
}
