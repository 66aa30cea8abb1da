/*
 * Glide request builder whose option setters return ImageRequestBuilder, so a chain keeps the
 * subtype. Instances are created by ImageRequestManager.as(). Each setter makes sure
 * requestOptions is an ImageRequestOptions, copying the earlier settings into a new one when it is
 * not, then stores the result and returns this builder.
 */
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
   * Sends the base load(String) through loadUrl, so callers that hold a plain RequestBuilder still
   * reach the typed path.
   */
  @Override
  public RequestBuilder<TranscodeType> load(String s) {
    return loadUrl(s);
  }

  /**
   * Package-private; ImageRequestManager.as() creates these builders.
   */
  ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * When getMutableOptions() already yields an ImageRequestOptions, its typed method is used directly.
   */
  public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    if (getMutableOptions() instanceof ImageRequestOptions) {
      requestOptions = ((ImageRequestOptions) getMutableOptions()).placeholderDrawable(drawable);
    } else {
      // Otherwise requestOptions is first copied into a new ImageRequestOptions, so its earlier settings carry
      // over before the placeholder is added.
      requestOptions = new ImageRequestOptions().applyOptions(requestOptions).placeholderDrawable(drawable);
    }
    return this;
  }

  /**
   * Same two-branch pattern as placeholder: use the typed options directly, or copy into a new
   * ImageRequestOptions first so that nothing set earlier is lost.
   */
  public ImageRequestBuilder<TranscodeType> dontAnimate() {
    if (getMutableOptions() instanceof ImageRequestOptions) {
      requestOptions = ((ImageRequestOptions) getMutableOptions()).dontAnimate();
    } else {
      requestOptions = new ImageRequestOptions().applyOptions(requestOptions).dontAnimate();
    }
    return this;
  }

  public ImageRequestBuilder<TranscodeType> withoutTransform() {
    if (this.getMutableOptions() instanceof ImageRequestOptions) {
      requestOptions = ((ImageRequestOptions) getMutableOptions()).withoutTransform();
    } else {
      requestOptions = new ImageRequestOptions().applyOptions(requestOptions).withoutTransform();
    }
    return this;
  }

  /**
   * Uses transformBitmap rather than transform; on ImageRequestOptions, transform forwards to that
   * same method anyway.
   */
  public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    if (getMutableOptions() instanceof ImageRequestOptions) {
      requestOptions = ((ImageRequestOptions) getMutableOptions()).transformBitmap(transformation);
    } else {
      requestOptions = new ImageRequestOptions().applyOptions(requestOptions).transformBitmap(transformation);
    }
    return this;
  }

  public ImageRequestBuilder<TranscodeType> loadUrl(String url) {
    // This must call super.load, because calling load would re-enter the override above and
    // recurse without end. The cast relies on the base load returning this builder.
    return (ImageRequestBuilder<TranscodeType>) super.load(url);
  }

  /**
   * The cast throws ClassCastException unless super.clone() returns an ImageRequestBuilder.
   */
  @Override
  public ImageRequestBuilder<TranscodeType> clone() {
    return (ImageRequestBuilder<TranscodeType>) super.clone();
  }
}
