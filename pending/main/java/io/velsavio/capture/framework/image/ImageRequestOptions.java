package io.velsavio.capture.framework.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extends RequestOptions with methods that return this type.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

  /**
   * These overrides send base-typed calls to the typed methods below, which call super, not this,
   * so the calls don't recurse.
   */
  @Override
  public RequestOptions a(Drawable drawable) {
    return placeholderDrawable(drawable);
  }

  @Override
  public RequestOptions a(Transformation<Bitmap> transformation) {
    return transformBitmap(transformation);
  }

  @Override
  public RequestOptions a(RequestOptions other) {
    return applyOptions(other);
  }

  /**
   * The cast throws ClassCastException if super returns anything other than an
   * ImageRequestOptions.
   */
  public ImageRequestOptions placeholderDrawable(Drawable placeholderDrawable) {
    return (ImageRequestOptions) super.a(placeholderDrawable);
  }

  public ImageRequestOptions withoutTransform() {
    return (ImageRequestOptions) super.c();
  }

  public ImageRequestOptions transformBitmap(Transformation<Bitmap> transformation) {
    return (ImageRequestOptions) super.a(transformation);
  }

  public ImageRequestOptions applyOptions(RequestOptions other) {
    return (ImageRequestOptions) super.a(other);
  }

  /**
   * Keeps the copy typed as ImageRequestOptions; the same cast rule applies.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return (ImageRequestOptions) super.a();
  }
}
