package io.velsavio.capture.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.velsavio.ubs.R;


import java.util.ArrayList;

/**
 * Draw a Circle for each page in the {@link ViewPager}.
 */
public class CirclePageIndicator extends View implements PageIndicatorListener {

    /**
     * Unfilled circles, outlines, and the current-page dot each use their own paint, so their
     * colours change independently.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float radius;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;

    /**
     * The page under the scroll. onPageScrolled updates it continuously, and it pairs with
     * positionOffset to slide the dot.
     */
    private int currentPage;
    /**
     * The page last accepted by onPageSelected. The dot follows it when snap is on.
     */
    private int selectedPage;
    private float positionOffset;
    private boolean snap;
    private int scrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Load defaults from resources
        if (isInEditMode()) {
            // In the layout editor the view skips resource loading, so radius stays 0 and the
            // paints keep their defaults.
            return;
        }

        final Resources res = getResources();
        final Resources.Theme theme = context.getTheme();
        final int defaultPageColor = ResourcesCompat.getColor(res, R.color.io_velsavio_white_translucent_50, theme);
        final int defaultFillColor = ResourcesCompat.getColor(res, R.color.io_velsavio_white_solid, theme);
        final int defaultStrokeColor = ResourcesCompat.getColor(res, R.color.io_velsavio_white_translucent_50, theme);
        // dpToPx scales by xdpi/160, so at xdpi 320 this gives 2 px and the radius default gives 8
        // px.
        final float defaultStrokeWidth = dpToPx(1);
        final float defaultRadius = dpToPx(4);

        //Retrieve styles attributes
        final TypedArray attributes =
                context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);

        pagePaint.setStyle(Paint.Style.FILL);
        // Indices into the CirclePageIndicator styleable array: 0 background, 1 fill colour, 2
        // page colour, 3 radius, 4 snap, 5 stroke colour, 6 stroke width.
        pagePaint.setColor(attributes.getColor(2, defaultPageColor));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(attributes.getColor(5, defaultStrokeColor));
        strokePaint.setStrokeWidth(attributes.getDimension(6, defaultStrokeWidth));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(attributes.getColor(1, defaultFillColor));

        radius = attributes.getDimension(3, defaultRadius);
        snap = attributes.getBoolean(4, false);

        Drawable background = attributes.getDrawable(0);
        if (background != null) {
            ViewCompat.setBackground(this, background);
        }

        // Recycle only after every attribute, including the background drawable, has been read.
        attributes.recycle();
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pager == null) {
            return;
        }
        // setViewPager rejects a pager without an adapter, so the adapter is expected here.
        final int count = pager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // If the adapter shrank below the current page, move to the last page and skip this frame.
        // setCurrentItem invalidates, so a corrected draw follows.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        int longSize = getWidth();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        // Each circle takes its diameter plus one radius of gap. With radius 4 that is 12 px per
        // page.
        float radiusWidth = 2 * radius + radius;
        float shortOffset = paddingTop + radius;
        float longOffset = paddingLeft + radius;
        // Centres the row in the padded width. With width 100, no padding, 3 pages and radius 4: 4
        // + 50 - 18 = 36, so centres fall at 36, 48 and 60.
        longOffset += (longSize - paddingLeft - paddingRight) / 2.0f - (count * radiusWidth) / 2.0f;

        float dX;

        // Shrinks the page fill by half the stroke width so the fill sits inside the outline.
        // Radius 4 with stroke 1 gives 3.5.
        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        //Draw page  circles starting left
        for (int iLoop = 0; iLoop < count; iLoop++) {
            dX = longOffset + (iLoop * radiusWidth);

            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, shortOffset, pageFillRadius, pagePaint);
            }

            // This differs from radius only when the stroke width is positive, so a zero-width
            // stroke draws no outline.
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, shortOffset, radius, strokePaint);
            }
        }

        // Snap mode jumps between selected pages. Otherwise the dot slides by the scroll fraction:
        // page 1 at offset 0.5 with a 12 px step gives cx 18.
        float cx = (snap) ? selectedPage * radiusWidth : currentPage * radiusWidth;
        if (!snap) {
            cx += positionOffset * radiusWidth;
        }
        canvas.drawCircle(longOffset + cx, shortOffset, radius, fillPaint);
    }

    public void setViewPager(ViewPager pager) {
        // Rebinding the same pager is a no-op, so the listener is never added twice.
        if (this.pager == pager) {
            return;
        }
        // Detaches this view from the previous pager's listener list before binding the new one.
        if (this.pager != null) {
            ViewPager viewPager = this.pager;
            if (viewPager.mOnPageChangeListeners != null) {
                viewPager.mOnPageChangeListeners.remove(this);
            }
        }

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        this.pager = pager;
        ViewPager viewPager = this.pager;
        // The pager's listener list may not exist yet, so it is created before adding this view.
        if (viewPager.mOnPageChangeListeners == null) {
            viewPager.mOnPageChangeListeners = new ArrayList<>();
        }
        viewPager.mOnPageChangeListeners.add(this);
        invalidate();
    }

    /**
     * Throws if no pager is bound. currentPage updates immediately rather than waiting for a
     * scroll callback.
     */
    public void setCurrentItem(int item) {
        if (pager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        pager.setCurrentItem(item);
        this.currentPage = item;
        invalidate();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Remembered so onPageSelected can tell whether a selection arrives mid-scroll.
        this.scrollState = state;

        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();

        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Without snap, a selection made during a scroll is ignored, because onPageScrolled
        // already moves the dot.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.currentPage = position;
            this.selectedPage = position;
            invalidate();
        }

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    /**
     * Only one listener receives forwarded callbacks; setting another replaces it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;

        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an exact width, or no pager bound, the width from the spec is used unchanged.
        if (widthMeasureMode != MeasureSpec.EXACTLY && pager != null) {
            final int count = pager.getAdapter().getCount();
            // Padding, plus one diameter per page, plus one radius between neighbours, plus 1. For
            // 3 pages of radius 4 without padding: 24 + 8 + 1 = 33.
            desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + ((count - 1) * radius) +
                    1);
            switch (widthMeasureMode) {
                case MeasureSpec.AT_MOST:
                    //We were told how big to be
                    widthSize = Math.min(desiredWidth, widthSize);
                    break;
                case MeasureSpec.UNSPECIFIED: //No constraints
                default:
                    widthSize = desiredWidth;
                    break;
            }
        }

        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMeasureMode != MeasureSpec.EXACTLY) {
            //Measure the height
            desiredHeight = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);

            switch (heightMeasureMode) {
                case MeasureSpec.AT_MOST:
                    //We were told how big to be
                    heightSize = Math.min(desiredHeight, heightSize);
                    break;
                case MeasureSpec.UNSPECIFIED:
                default:
                    //No constraints
                    heightSize = desiredHeight;
                    break;
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState written by onSaveInstanceState below. Any other Parcelable throws
        // ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.scrollPage;
        // selectedPage is restored as well, so snap mode shows the same page as the sliding mode.
        selectedPage = savedState.scrollPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only the page survives a state save. Colours, radius and snap come back from attributes
        // or setters.
        savedState.scrollPage = currentPage;

        return savedState;
    }

    private int dpToPx(int dp) {
        // This uses the horizontal physical dpi, not the density bucket. At xdpi 480, 4 dp rounds
        // to 12 px.
        float density = getResources().getDisplayMetrics().xdpi;
        return Math.round((float) dp * (density / 160));
    }

    /**
     * Carries the current page through a state save. The fields are written and read in the same
     * order: super state first, then scrollPage.
     */
    static final class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int scrollPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            scrollPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollPage);
        }
    }
}
