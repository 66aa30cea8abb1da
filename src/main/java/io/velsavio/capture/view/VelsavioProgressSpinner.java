/*
 * Draws a loading indicator made of twelve filled triangles whose opacities rise one after another
 * and then fall back, repeating while the view is visible. onSizeChanged turns the content size
 * into corner points and calls init. init resets the animation state and posts a SpinnerAnimator
 * on a Handler every 20 ms. Each frame, the animator rebuilds the paths and calls setOpacity to
 * step the alpha values; onDraw then fills the segments the current stage has reached. Becoming
 * visible or attached starts the sequence through init; hiding or detaching clears running, after
 * which no further frame is posted.
 */
package io.velsavio.capture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.velsavio.ubs.R;

/**
 * View that represents a chasing Progress Only Spinner.
 */
public class VelsavioProgressSpinner extends View {

    /**
     * Segment outlines. SpinnerAnimator replaces them with empty paths each frame, and drawSegment
     * fills them in.
     */
    Path segmentPath0;
    Path segmentPath1;
    Path segmentPath2;
    Path segmentPath3;
    Path segmentPath4;
    Path segmentPath5;
    Path segmentPath6;
    Path segmentPath7;
    Path segmentPath8;
    Path segmentPath9;
    Path segmentPath10;
    Path segmentPath11;
    /**
     * Source colour for fillPaint; the animator copies it into a new paint on every frame.
     */
    int fillColor;
    Paint fillPaint;
    /**
     * True while segments fade out. setOpacity sets it when the last segment is full and clears it
     * when that segment is empty again.
     */
    boolean reversed;
    /**
     * Gates opacity changes and the posting of the next frame. It is cleared when the view is
     * hidden or detached.
     */
    boolean running;
    int frameTick;
    /**
     * Number of segments being faded in, from 1 to 12 and briefly 13. A value of -1 asks the next
     * frame to call init.
     */
    int stage;
    /**
     * While reversed, only segments with index + 1 <= limit fade out. It starts at -1, so segment
     * 0 begins fading after two steps.
     */
    int limit;
    private final int frameStep = 40;
    private final int cycleLength = 200;
    private Handler handler;
    private Point pointU;
    private Point pointV;
    private Point pointW;
    private Point pointX;
    private Point pointY;
    private Point pointZ;
    private Point pathPointA;
    private Point pathPointB;
    private Point pathPointC;
    private Point pathPointD;
    private Point pathPointE;
    private Point pathPointF;
    private Point pathPointG;
    private Point pathPointH;
    private Point pathPointI;
    private Point pathPointJ;
    private Point pathPointK;
    /**
     * Alpha of each segment, from 0 to 210 in steps of 10. A segment at 0 is not drawn.
     */
    private int[] alphas;
    private int currentAlpha;
    private Runnable frameRunnable;
    /**
     * Set when segment 11 is found at full alpha. The setOpacity(0) call later in the same frame
     * turns it into reversed.
     */
    private boolean wrapPending;

    public VelsavioProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view renders into a hardware layer, an off-screen buffer composited on each frame.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        final TypedArray attributes = context.getTheme()
                                    .obtainStyledAttributes(attrs, R.styleable.VelsavioProgressSpinner, 0,
                                            0);
        try {
            // Reads the colour attribute at index 0, or white when it is absent. The TypedArray is
            // recycled even if the read throws.
            fillColor = attributes.getColor(0, Color.WHITE);
        } finally {
            attributes.recycle();
        }
        // A Handler built with no arguments binds to the constructing thread's looper, where every
        // frame then runs.
        handler = new Handler();
    }

    final void init() {
        Log.d(TAG, ".init() - entered");
        // When accessibility is on, a focus event is sent each time the sequence restarts.
        final AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isEnabled()) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        running = true;
        reversed = false;
        wrapPending = false;
        // A new zeroed array restarts every segment from invisible, and stage 1 fades in segment 0
        // first.
        alphas = new int[12];
        currentAlpha = 0;
        stage = 1;
        limit = -1;
        frameTick = 0;
        // One runnable is reused, and its pending posts are removed first, so repeated init calls
        // never leave two frame loops running.
        if (frameRunnable == null) {
            frameRunnable = new SpinnerAnimator(this);
        }
        handler.removeCallbacks(frameRunnable);
        invalidate();
        scheduleNextFrame();
    }

    final void scheduleNextFrame() {
        // Frames are 20 ms apart; the runnable reposts itself only while running is true.
        handler.postDelayed(frameRunnable, 20L);
    }

    // Computes the corner points of the spinner's triangular segments from the content size.
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Coordinates run from the top-left origin over the size minus padding; the padding is not
        // added as an offset.
        final float verticalDisplacement = getPaddingTop() + getPaddingBottom();
        final float horizontalDisplacement = getPaddingLeft() + getPaddingRight();
        final float adjustedWidth = (float) w - horizontalDisplacement;
        final float adjustedHeight = (float) h - verticalDisplacement;
        // Each coordinate is the size minus the size divided by a constant. Example: with
        // adjustedWidth 100, pointU.x is roundToInt(100 - 27) = 73. Some coordinates round and
        // others truncate with an int cast.
        pointU =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 3.7037037037037),
                        (int) (adjustedHeight - adjustedHeight / 1.04166666666667));
        pointV =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 1.42857142857143),
                        (int) (adjustedHeight - adjustedHeight / 1.04166666666667));
        pointW =
                new Point((int) (adjustedWidth - adjustedWidth / 2.5),
                        (int) (adjustedHeight - adjustedHeight / 1.33));
        pointX =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 4.34782608695652),
                        (int) (adjustedHeight - adjustedHeight / 1.58730158730159));
        pointY =
                new Point((int) (adjustedWidth),
                        roundToInt((adjustedHeight - adjustedHeight / 1.58730158730159)));
        pointZ =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 1.01010101010101),
                        (int) (adjustedHeight - adjustedHeight / 1.58730158730159));
        pathPointA =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 1.25),
                        (int) (adjustedHeight - adjustedHeight / 1.08695652173913));
        pathPointB =
                new Point((int) (adjustedWidth - adjustedWidth / 1.75438596491228),
                        (int) (adjustedHeight - adjustedHeight / 1.31578947368421));
        // pathPointC falls at the middle of the content area, for example (50, 50) for a 100 by
        // 100 area.
        pathPointC =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 2),
                        (int) (adjustedHeight - adjustedHeight / 2));
        pathPointD =
                new Point((int) (adjustedWidth - adjustedWidth / 100),
                        roundToInt((adjustedHeight - adjustedHeight / 2.7027027027027)));
        pathPointE =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 2.32558139534884),
                        (int) (adjustedHeight - adjustedHeight / 4.16666666666667));
        pathPointF =
                new Point((int) (adjustedWidth - adjustedWidth / 5),
                        roundToInt((adjustedHeight - adjustedHeight / 12.5)));
        pathPointG =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 1.2987012987013),
                        (int) (adjustedHeight - adjustedHeight / 25));
        pathPointH =
                new Point(0, (int) (adjustedHeight - adjustedHeight / 2.7027027027027));
        pathPointI =
                new Point((int) (adjustedWidth - adjustedWidth / 1.2987012987013),
                        (int) (adjustedHeight - adjustedHeight / 2.7027027027027));
        pathPointJ =
                new Point(roundToInt(adjustedWidth - adjustedWidth / 1.66666666666667),
                        (int) (adjustedHeight - adjustedHeight / 4));
        pathPointK =
                new Point((int) (adjustedWidth - adjustedWidth / 3.33333333333333),
                        roundToInt((adjustedHeight - adjustedHeight / 25)));
        // A size change restarts the animation with the new points.
        init();
    }

    private static int roundToInt(double x) {
        // Halves round up: 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.floor(x + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cases fall through, drawing segments stage - 1 down to 0. Any other stage, including
        // 0 before the first init, draws nothing.
        switch (stage) {
            case 12:
                drawSegment(canvas, 11);
            case 11:
                drawSegment(canvas, 10);
            case 10:
                drawSegment(canvas, 9);
            case 9:
                drawSegment(canvas, 8);
            case 8:
                drawSegment(canvas, 7);
            case 7:
                drawSegment(canvas, 6);
            case 6:
                drawSegment(canvas, 5);
            case 5:
                drawSegment(canvas, 4);
            case 4:
                drawSegment(canvas, 3);
            case 3:
                drawSegment(canvas, 2);
            case 2:
                drawSegment(canvas, 1);
            case 1:
                drawSegment(canvas, 0);
            default:
                break;
        }
    }

    // Fades a segment in step by step; once reversed, fades the segments out again.
    void setOpacity(int index) {
        // A stopped spinner leaves its alphas unchanged.
        if (!running) {
            return;
        }
        // Fade-out ends when the last segment reaches zero. Stage -1 makes the next frame call
        // init.
        if (index == 11 && reversed && alphas[index] == 0) {
            reversed = false;
            stage = -1;
            return;
        }

        // This is reached in the same frame that set wrapPending, because the animator calls index
        // 11 before index 0. The fade-out starts here, and segment 0 keeps its alpha for this
        // frame.
        if (wrapPending && index == 0) {
            reversed = true;
            wrapPending = false;
            return;
        }

        if (!reversed) {
            // Segment 11 at 210 triggers the reversal, and other full segments stay at 210.
            // Anything else rises by 10, so a segment needs 21 calls to become full.
            if (alphas[index] == 210 && index == 11) {
                wrapPending = true;
            } else if (alphas[index] == 210) {
                return;
            } else {
                currentAlpha = (alphas[index] + 10);
                alphas[index] = currentAlpha;
            }
        } else {
            // A segment fades by 10 only once limit exceeds its index. Its alpha stops at 0, since
            // 210 is a multiple of 10.
            if (index + 1 <= limit && alphas[index] != 0) {
                currentAlpha = (alphas[index] - 10);
                alphas[index] = currentAlpha;
            }
        }
    }

    private void drawSegment(Canvas canvas, int index) {
        // Zero-alpha segments return before the paint or paths are touched. This also covers the
        // draw right after the first init, before the animator has created them.
        if (alphas[index] == 0) {
            return;
        }
        fillPaint.setAlpha(alphas[index]);
        // Segments 0 to 2 share pointU, 3 to 8 are built from pathPointA to pathPointF and pointZ,
        // and 9 to 11 share pathPointG. Each one is filled as a closed triangle.
        switch (index) {
            case 0:
                segmentPath0.moveTo(pointU.x, pointU.y);
                segmentPath0.lineTo(pointY.x, pointY.y);
                segmentPath0.lineTo(pointX.x, pointX.y);
                segmentPath0.close();
                canvas.drawPath(segmentPath0, fillPaint);
                break;
            case 1:
                segmentPath1.moveTo(pointU.x, pointU.y);
                segmentPath1.lineTo(pointX.x, pointX.y);
                segmentPath1.lineTo(pointW.x, pointW.y);
                segmentPath1.close();
                canvas.drawPath(segmentPath1, fillPaint);
                break;
            case 2:
                segmentPath2.moveTo(pointU.x, pointU.y);
                segmentPath2.lineTo(pointW.x, pointW.y);
                segmentPath2.lineTo(pointV.x, pointV.y);
                segmentPath2.close();
                canvas.drawPath(segmentPath2, fillPaint);
                break;
            case 3:
                segmentPath3.moveTo(pathPointA.x, pathPointA.y);
                segmentPath3.lineTo(pointZ.x, pointZ.y);
                segmentPath3.lineTo(pathPointB.x, pathPointB.y);
                segmentPath3.lineTo(pathPointA.x, pathPointA.y);
                segmentPath3.close();
                canvas.drawPath(segmentPath3, fillPaint);
                break;
            case 4:
                segmentPath4.moveTo(pathPointB.x, pathPointB.y);
                segmentPath4.lineTo(pathPointC.x, pathPointC.y);
                segmentPath4.lineTo(pointZ.x, pointZ.y);
                segmentPath4.close();
                canvas.drawPath(segmentPath4, fillPaint);
                break;
            case 5:
                segmentPath5.moveTo(pointZ.x, pointZ.y);
                segmentPath5.lineTo(pathPointE.x, pathPointE.y);
                segmentPath5.lineTo(pathPointC.x, pathPointC.y);
                segmentPath5.close();
                canvas.drawPath(segmentPath5, fillPaint);
                break;
            case 6:
                segmentPath6.moveTo(pathPointC.x, pathPointC.y);
                segmentPath6.lineTo(pathPointB.x, pathPointB.y);
                segmentPath6.lineTo(pathPointD.x, pathPointD.y);
                segmentPath6.close();
                canvas.drawPath(segmentPath6, fillPaint);
                break;
            case 7:
                segmentPath7.moveTo(pathPointD.x, pathPointD.y);
                segmentPath7.lineTo(pathPointC.x, pathPointC.y);
                segmentPath7.lineTo(pathPointE.x, pathPointE.y);
                segmentPath7.close();
                canvas.drawPath(segmentPath7, fillPaint);
                break;
            case 8:
                segmentPath8.moveTo(pathPointE.x, pathPointE.y);
                segmentPath8.lineTo(pathPointD.x, pathPointD.y);
                segmentPath8.lineTo(pathPointF.x, pathPointF.y);
                segmentPath8.lineTo(pathPointE.x, pathPointE.y);
                segmentPath8.close();
                canvas.drawPath(segmentPath8, fillPaint);
                break;
            case 9:
                segmentPath9.moveTo(pathPointG.x, pathPointG.y);
                segmentPath9.lineTo(pathPointJ.x, pathPointJ.y);
                segmentPath9.lineTo(pathPointK.x, pathPointK.y);
                segmentPath9.close();
                canvas.drawPath(segmentPath9, fillPaint);
                break;
            case 10:
                segmentPath10.moveTo(pathPointG.x, pathPointG.y);
                segmentPath10.lineTo(pathPointI.x, pathPointI.y);
                segmentPath10.lineTo(pathPointJ.x, pathPointJ.y);
                segmentPath10.close();
                canvas.drawPath(segmentPath10, fillPaint);
                break;
            case 11:
                segmentPath11.moveTo(pathPointG.x, pathPointG.y);
                segmentPath11.lineTo(pathPointH.x, pathPointH.y);
                segmentPath11.lineTo(pathPointI.x, pathPointI.y);
                segmentPath11.close();
                canvas.drawPath(segmentPath11, fillPaint);
                break;
            default:
                break;
        }
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        // The colour reaches the paint on the animator's next frame, not here.
        this.fillColor = fillColor;
        invalidate();
        requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible restarts from stage 1. Any other visibility stops the loop: the frame
        // already posted still runs once but posts no successor.
        if (visibility == VISIBLE) {
            init();
        } else {
            running = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only running is cleared here, so the frame already posted runs once more without
        // reposting.
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the sequence only when the view is visible.
        if (getVisibility() == VISIBLE) {
            init();
        }
    }

    private static final String TAG = VelsavioProgressSpinner.class.getSimpleName();
}
