/*
 * Loads a URL into an ImageView through ImageLoader, with an optional placeholder drawable.
 */
package io.velsavio.capture.view.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import io.velsavio.capture.framework.image.ImageLoader

fun ImageView.loadImage(url: String, cached: Boolean = false, placeholder: Drawable? = null) {
    val imageRequest = ImageLoader.request(context, url)
    // When cached is true, disableAnimation is called on the request before it is loaded into this
    // view.
    if (cached) imageRequest.disableAnimation()
    placeholder?.let { imageRequest.placeholder(it) }
    imageRequest.into(this)
}
