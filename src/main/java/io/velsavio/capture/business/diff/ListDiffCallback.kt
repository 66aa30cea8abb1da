/*
 * Base DiffUtil callback over an old and a new list that supplies both sizes and compares contents
 * with equals, leaving areItemsTheSame to subclasses.
 */
package io.velsavio.capture.business.diff

import android.support.v7.util.DiffUtil

abstract class ListDiffCallback<T>(private val oldItems: List<T>,
                                   private val newItems: List<T>): DiffUtil.Callback(){

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems[oldItemPosition] == newItems[newItemPosition]
}
