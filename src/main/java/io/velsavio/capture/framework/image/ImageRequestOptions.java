/*
 * Glide RequestOptions subclass whose setters return ImageRequestOptions. The overridden base
 * methods forward to the typed ones, and each typed method calls the super implementation, so no
 * call loops back through an override.
 */
package io.velsavio.capture.framework.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extends RequestOptions with methods that return this type.
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public RequestOptions placeholder(Drawable drawable) {
    return placeholderDrawable(drawable);
  }

  @Override
  public RequestOptions transform(Transformation<Bitmap> transformation) {
    return transformBitmap(transformation);
  }

  @Override
  public RequestOptions apply(RequestOptions other) {
    return applyOptions(other);
  }

  public ImageRequestOptions placeholderDrawable(Drawable placeholderDrawable) {
    // The cast relies on the base setter returning this same object, which is an
    // ImageRequestOptions.
    return (ImageRequestOptions) super.placeholder(placeholderDrawable);
  }

  public ImageRequestOptions withoutTransform() {
    return (ImageRequestOptions) super.dontTransform();
  }

  public ImageRequestOptions transformBitmap(Transformation<Bitmap> transformation) {
    return (ImageRequestOptions) super.transform(transformation);
  }

  public ImageRequestOptions applyOptions(RequestOptions other) {
    return (ImageRequestOptions) super.apply(other);
  }

  @Override
  public ImageRequestOptions clone() {
    // Relies on super.clone keeping the runtime class, so the copy is still an
    // ImageRequestOptions.
    return (ImageRequestOptions) super.clone();
  }
}
