/*
 * Front end for loading images through the GlideApp API. request returns a chainable ImageRequest
 * that ends with into(), while loadBitmap wraps a blocking load in an RxJava Single.
 */
package io.velsavio.capture.framework.image

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.widget.ImageView
import io.reactivex.Single
import io.velsavio.capture.framework.rx.safeOnError
import io.velsavio.capture.framework.rx.safeOnNext

object ImageLoader {

    fun request(context: Context, url: String): ImageRequest {
        return ImageRequest(context, url)
    }

    fun loadBitmap(context: Context, url: String) =
        Single.create<Bitmap> {
            try {
                val bitmap = GlideApp.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()!!
                it.safeOnNext(bitmap)
            } catch (ex: Exception) {
                it.safeOnError(ex)
            }
        }

    /**
     * The option calls discard the builder Glide returns and rely on it changing in place, which
     * is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    class ImageRequest(context: Context, url: String) {

        var request = GlideApp.with(context)
            .load(url)

        fun disableAnimation(): ImageRequest {
            request.dontAnimate()
            return this
        }

        fun placeholder(value: Drawable): ImageRequest {
            request.placeholder(value)
            return this
        }

        fun into(imageView: ImageView) {
            request.into(imageView)
        }

        /**
         * Shows the loaded drawable as the menu item's icon, and on clear sets whatever drawable
         * Glide passes, which may be null.
         */
        class MenuItemTarget(private val item: MenuItem) : com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                item.setIcon(resource)
            }

            override fun onLoadCleared(drawable: Drawable?) {
                item.setIcon(drawable)
            }
        }

    }

}
