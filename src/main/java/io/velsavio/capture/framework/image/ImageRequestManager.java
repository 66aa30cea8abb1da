/*
 * Glide RequestManager that hands out ImageRequestBuilder instances and stores its default options
 * as ImageRequestOptions. Every builder comes from as(), so asBitmap() and load() can cast what
 * the base methods return.
 */
package io.velsavio.capture.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extends RequestManager so that its requests use ImageRequestBuilder and ImageRequestOptions.
 */
public final class ImageRequestManager extends RequestManager {

  @Override
  public ImageRequestBuilder<Drawable> load(String s) {
    // Narrows the base load(String) to the typed builder. loadUrl calls super.load, so this does
    // not recurse.
    return loadUrl(s);
  }

  public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * The cast holds because the base asBitmap obtains its builder through as() below.
   */
  public ImageRequestBuilder<Bitmap> asBitmap() {
    return (ImageRequestBuilder<Bitmap>) super.asBitmap();
  }

  public ImageRequestBuilder<Drawable> loadUrl(String url) {
    return (ImageRequestBuilder<Drawable>) super.load(url);
  }

  @Override
  protected void setRequestOptions(RequestOptions options) {
    if (options instanceof ImageRequestOptions) {
      super.setRequestOptions(options);
    } else {
      // Plain RequestOptions are copied into a new ImageRequestOptions, so the stored defaults
      // always have the subtype.
      super.setRequestOptions(new ImageRequestOptions().applyOptions(options));
    }
  }

  @Override
  public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    return new ImageRequestBuilder<>(glide, /*requestManager=*/ this, resourceClass, context);
  }
}
