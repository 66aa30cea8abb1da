/*
 * Property delegate that finds a fragment's child view by id and caches it, redoing the lookup
 * whenever the fragment's root view changes.
 */
package io.velsavio.capture.view.extensions

import android.support.v4.app.Fragment
import android.view.View
import kotlin.reflect.KProperty

class FragmentViewProperty<V : View>(
        private val fragment: Fragment,
        private val viewId: Int
) {
    private var cachedView: V? = null
    private var cachedRoot: View? = null
    /**
     * Throws with the resource name when the id is missing from the root view.
     */
    private val finder: View.() -> V = {
        findViewById<View>(viewId) as V? ?: throw RuntimeException("Could not find ${fragment.context?.resources?.getResourceName(viewId).orEmpty()}")
    }

    @Suppress("UNUSED_PARAMETER")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        // The run block yields null when the root is unchanged and a view is already cached, so
        // the cached view is reused and the lookup is skipped.
        val view = fragment.view

                .run { if (this == cachedRoot && cachedView != null) null else this }

        if (view != null) {
            cachedRoot = view
            cachedView = view.finder()
        }

        // Throws if the fragment has no view and no view was cached earlier.
        return cachedView!!
    }

}
