package io.velsavio.capture.view.extensions

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

/**
 * Find a child view from within an activity
 *
 * @param id the ID of the child view as resolved from the R.id enum
 */
fun <T : View> Activity.bindView(id: Int) = lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(id) as T }

/**
 * Find a child view from within a fragment
 *
 * @param id the ID of the child view as resolved from the R.id enum
 */
fun <T : View> Fragment.bindView(id: Int) = FragmentViewProperty<T>(this, id)

/**
 * Find a child view from within a viewholder
 *
 * @param id the ID of the child view as resolved from the R.id enum
 */
fun <T : View?> RecyclerView.ViewHolder.bindView(id: Int) = lazy(LazyThreadSafetyMode.NONE) { itemView!!.findViewById<View>(id) as T }

/**
 * Hide the view (GONE) when [hidden] is true, otherwise make it visible
 */
fun View.setVisible(hidden: Boolean) = if (hidden) setVisibility(View.GONE) else setVisibility(View.VISIBLE)

var View.isGone: Boolean
    get() = visibility == View.GONE
    set(value) = setVisible(value)

/**
 * Find a child view, failing if it is missing
 *
 * @param id the ID of the child view as resolved from the R.id enum
 */
fun <T : View> android.support.v7.app.AppCompatDialog.bindView(id: Int) = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }

/**
 * Observable which emits particular view's clicks
 *
 * @return Observable which emits when a click is detected
 */
fun View.clicks(): Observable<Any> = RxView.clicks(this)
