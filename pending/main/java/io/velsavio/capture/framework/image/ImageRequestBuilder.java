package io.velsavio.capture.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;

/**
 * Extends RequestBuilder with methods that return this type.
 */
public final class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Goes through loadUrl, which calls super.load, so this override does not call itself.
   */
  @Override
  public RequestBuilder<TranscodeType> load(String s) {
    return loadUrl(s);
  }

  /**
   * Package-private, so only code in this package, such as ImageRequestManager.as(), can create
   * one.
   */
  ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * When a() already yields an ImageRequestOptions, its typed method is used directly.
   */
  public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    if (a() instanceof ImageRequestOptions) {
      b = ((ImageRequestOptions) a()).placeholderDrawable(drawable);
    } else {
      // Otherwise b is first copied into a new ImageRequestOptions, so its earlier settings carry
      // over before the placeholder is added.
      b = new ImageRequestOptions().applyOptions(b).placeholderDrawable(drawable);
    }
    return this;
  }

  /**
   * Follows the same in-place-or-copy pattern as placeholder().
   */
  public ImageRequestBuilder<TranscodeType> withoutTransform() {
    if (this.a() instanceof ImageRequestOptions) {
      b = ((ImageRequestOptions) a()).withoutTransform();
    } else {
      b = new ImageRequestOptions().applyOptions(b).withoutTransform();
    }
    return this;
  }

  /**
   * Follows the same in-place-or-copy pattern as placeholder().
   */
  public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    if (a() instanceof ImageRequestOptions) {
      b = ((ImageRequestOptions) a()).transformBitmap(transformation);
    } else {
      b = new ImageRequestOptions().applyOptions(b).transformBitmap(transformation);
    }
    return this;
  }

  /**
   * The cast throws ClassCastException unless super.load returns an ImageRequestBuilder.
   */
  public ImageRequestBuilder<TranscodeType> loadUrl(String url) {
    return (ImageRequestBuilder<TranscodeType>) super.load(url);
  }

  /**
   * The cast throws ClassCastException unless super.b() returns an ImageRequestBuilder.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return (ImageRequestBuilder<TranscodeType>) super.b();
  }
}
