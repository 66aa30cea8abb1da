/*
 * Image view that renders its content into an off-screen bitmap buffer and then copies that buffer
 * onto the view's canvas. Layout gives the optional mask and frame drawables their bounds. onDraw
 * paints the mask into the buffer, then draws the image through a SRC_IN layer so that only pixels
 * under the mask's alpha survive. While the view is pressed it can also desaturate the image, and
 * it paints the frame on top. The buffer is reused between draws and is recreated only when the
 * view size changes.
 */
package io.velsavio.capture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ObjectsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velsavio.ubs.R;

/**
 * An {@link android.widget.ImageView ImageView} that masks its content with a mask drawable using
 * {@link PorterDuff.Mode#SRC_IN}, draws an optional frame drawable on top and can show the content
 * in grayscale while pressed.
 */
public class BezelImageView extends AppCompatImageView {

	/**
	 * Read from attribute index 2; may be null, in which case the image is not masked.
	 */
	private final Drawable maskDrawable;
	/**
	 * Read from attribute index 0; it is drawn after the layers are restored, so it is never
	 * masked.
	 */
	private final Drawable frameDrawable;
	private final Canvas bitmapCanvas;

	private final Paint backgroundPaint;
	private final Paint maskPaint;
	/**
	 * Created only when grayscale is enabled at construction; otherwise it stays null.
	 */
	private ColorMatrixColorFilter grayscaleFilter;
	private boolean grayscaleEnabled;

	/**
	 * Off-screen target for all drawing; it starts as a 1x1 bitmap so the first size change in
	 * onDraw can recycle it without a null check.
	 */
	private Bitmap buffer;
	/**
	 * Size the buffer was last allocated for; both values start at zero, so the first non-empty
	 * draw always allocates a new buffer.
	 */
	private int cachedWidth;
	private int cachedHeight;
	private boolean dirty;
	/**
	 * Set by setFrame; it stays null until the first layout, and onDraw returns early while it is
	 * null.
	 */
	private Rect bounds;
	private RectF boundsF;

	public BezelImageView(Context context) {
		this(context, null);
	}

	public BezelImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BezelImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Indices 0, 1 and 2 refer to the entries of the BezelImageView styleable array; the code
		// uses them as the frame, the grayscale flag and the mask.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BezelImageView,
				defStyle, 0);
		maskDrawable = typedArray.getDrawable(2);
		if (maskDrawable != null) {
			// Registering the view as the callback lets the drawable request redraws, which
			// verifyDrawable and invalidateDrawable accept.
			maskDrawable.setCallback(this);
		}

		frameDrawable = typedArray.getDrawable(0);
		if (frameDrawable != null) {
			frameDrawable.setCallback(this);
		}

		// Keeps the field's default of false when the attribute is absent.
		grayscaleEnabled = typedArray.getBoolean(1, grayscaleEnabled);
		typedArray.recycle();

		bitmapCanvas = new Canvas();

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.BLACK);

		maskPaint = new Paint();
		// SRC_IN keeps source pixels only where the destination already has alpha, so content
		// drawn into a layer with this paint is clipped to whatever was drawn beneath it.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		buffer = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

		if (grayscaleEnabled) {
			ColorMatrix colorMatrix = new ColorMatrix();
			// A saturation of 0 maps every color to its gray equivalent.
			colorMatrix.setSaturation(0f);
			grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Reports both custom drawables as belonging to this view so their invalidation callbacks
		// are honored; any other drawable is left to the base class.
		return ObjectsCompat.equals(who, frameDrawable) ||
				ObjectsCompat.equals(who, maskDrawable) ||
				super.verifyDrawable(who);
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		// A change in the mask or frame redraws the whole view; any other drawable goes through
		// the normal path.
		if (ObjectsCompat.equals(drawable, frameDrawable) ||
				ObjectsCompat.equals(drawable, maskDrawable)) {
			invalidate();
		} else {
			super.invalidateDrawable(drawable);
		}
	}

	@Override
	protected boolean setFrame(int left, int top, int right, int bottom) {
		boolean changed = super.setFrame(left, top, right, bottom);

		// Bounds are in local coordinates, so left and top are always 0; for example, a frame of
		// 10, 20, 110, 70 gives a 100x50 rectangle.
		bounds = new android.graphics.Rect(0, 0, right - left, bottom - top);
		boundsF = new RectF(bounds);

		if (frameDrawable != null) {
			frameDrawable.setBounds(bounds);
		}

		if (maskDrawable != null) {
			maskDrawable.setBounds(bounds);
		}

		// A changed frame resets dirty to false, which makes onDraw rebuild the buffer.
		if (changed) {
			dirty = false;
		}

		return changed;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		// Stateful drawables follow the view's drawable state, so a mask or frame can change its
		// look when pressed.
		if (frameDrawable != null && frameDrawable.isStateful()) {
			frameDrawable.setState(getDrawableState());
		}

		if (maskDrawable != null && maskDrawable.isStateful()) {
			maskDrawable.setState(getDrawableState());
		}

		// When the pressed state comes from the parent, a redraw is posted for the next animation
		// frame so that onDraw runs again with the new state.
		if (isDuplicateParentStateEnabled()) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bounds == null) {
			// Nothing to draw
			return;
		}

		final int width = bounds.width();
		final int height = bounds.height();

		// Bitmap.createBitmap throws for a zero dimension, so drawing stops here.
		if (width == 0 || height == 0) {
			return;
		}

		// The buffer is rebuilt when dirty is false or the size differs from the cached size;
		// otherwise the existing buffer is copied as it is.
		if (!dirty || width != cachedWidth || height != cachedHeight) {
			if (width != cachedWidth || height != cachedHeight) {
				// Size changed: recreate the buffer bitmap.
				cachedWidth = width;
				cachedHeight = height;
				// The old bitmap is recycled before it is replaced, so its pixel memory is
				// released at once.
				buffer.recycle();
				buffer = Bitmap.createBitmap(cachedWidth, cachedHeight, Bitmap.Config.ARGB_8888);
			} else {
				// Reuse the buffer bitmap.
				buffer.eraseColor(Color.TRANSPARENT);
			}

			bitmapCanvas.setBitmap(buffer);
			int count;
			if (maskDrawable != null) {
				// save records the depth to return to, so restoreToCount below also pops the
				// saveLayer.
				count = bitmapCanvas.save();
				// The mask is drawn first and becomes the destination that the SRC_IN layer
				// composites onto.
				maskDrawable.draw(bitmapCanvas);

				// The grayscale filter is set only while the view is pressed and is cleared
				// otherwise, because maskPaint is reused on every draw.
				maskPaint.setColorFilter(grayscaleEnabled && isPressed() ? grayscaleFilter
						: null);
				// When this layer is restored it is composited onto the mask with SRC_IN, so image
				// pixels remain only where the mask has alpha.
				bitmapCanvas.saveLayer(boundsF, maskPaint, Canvas.ALL_SAVE_FLAG);
				// The base ImageView draws its content into the buffer, not onto the screen
				// canvas.
				super.onDraw(bitmapCanvas);
				bitmapCanvas.restoreToCount(count);
			} else if (grayscaleEnabled && isPressed()) {
				count = bitmapCanvas.save();

				// With no mask, a full black rectangle acts as the destination, so the grayscale
				// layer keeps every image pixel over black.
				bitmapCanvas.drawRect(0, 0, cachedWidth, cachedHeight, backgroundPaint);

				maskPaint.setColorFilter(grayscaleFilter);
				bitmapCanvas.saveLayer(boundsF, maskPaint, Canvas.ALL_SAVE_FLAG);
				super.onDraw(bitmapCanvas);
				bitmapCanvas.restoreToCount(count);
			} else {
				super.onDraw(bitmapCanvas);
			}

			if (frameDrawable != null) {
				// The frame is drawn after all layers are restored, so it is neither masked nor
				// desaturated.
				frameDrawable.draw(bitmapCanvas);
			}
		}

		// The buffer is copied to the screen on every call, whether or not it was rebuilt;
		// bounds.left and bounds.top are always 0.
		canvas.drawBitmap(buffer, bounds.left, bounds.top, null);
	}
}
