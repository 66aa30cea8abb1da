/*
 * Advances the spinner's animation by one frame. It rebuilds the segment paths and fill paint and
 * steps a tick counter. It then updates segment opacities through setOpacity, redraws, and reposts
 * itself while the spinner is running. All of its state lives in fields of the spinner it holds.
 */
package io.velsavio.capture.view;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One animation frame of VelsavioProgressSpinner, posted every 20 ms through scheduleNextFrame.
 */
final class SpinnerAnimator implements Runnable {

    private final VelsavioProgressSpinner spinner;

    @Override
    public final void run() {
        // Stage -1 marks a finished fade-out. init resets all state and posts the next frame
        // itself, so this frame does nothing else.
        if (spinner.stage == -1) {
            spinner.init();
            return;
        }

        // Fresh paths are made each frame, because drawSegment appends a move and lines to them on
        // every draw.
        spinner.segmentPath0 = new Path();
        spinner.segmentPath1 = new Path();
        spinner.segmentPath2 = new Path();
        spinner.segmentPath3 = new Path();
        spinner.segmentPath4 = new Path();
        spinner.segmentPath5 = new Path();
        spinner.segmentPath6 = new Path();
        spinner.segmentPath7 = new Path();
        spinner.segmentPath8 = new Path();
        spinner.segmentPath9 = new Path();
        spinner.segmentPath10 = new Path();
        spinner.segmentPath11 = new Path();
        // The paint takes fillColor anew each frame, so a colour change shows from the next frame.
        spinner.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        spinner.fillPaint.setStyle(Paint.Style.FILL);
        spinner.fillPaint.setColor(spinner.fillColor);
        // Each frame adds 20. On the third frame the tick reaches 60, passes 40 and resets, so
        // stage (while fading in) or limit (while fading out) advances once every three frames.
        spinner.frameTick = spinner.frameTick + 20;
        if (spinner.frameTick > 40) {
            spinner.frameTick = 0;
            if (spinner.reversed) {
                spinner.limit++;
            } else {
                spinner.stage++;
            }
        }

        if (spinner.stage == 13 && spinner.reversed) {
            spinner.limit = 1;
        }

        // Updates the opacity of every segment up to the current stage.
        switch (spinner.stage) {
            // The cases fall through, so stage n calls setOpacity for indices n - 1 down to 0,
            // highest index first.
            case 12:
                spinner.setOpacity(11);
            case 11:
                spinner.setOpacity(10);
            case 10:
                spinner.setOpacity(9);
            case 9:
                spinner.setOpacity(8);
            case 8:
                spinner.setOpacity(7);
            case 7:
                spinner.setOpacity(6);
            case 6:
                spinner.setOpacity(5);
            case 5:
                spinner.setOpacity(4);
            case 4:
                spinner.setOpacity(3);
            case 3:
                spinner.setOpacity(2);
            case 2:
                spinner.setOpacity(1);
            case 1:
                spinner.setOpacity(0);
            default:
                break;
        }

        // Below 13, including the -1 set by setOpacity, the view redraws and the next frame is
        // posted. At 13 the stage goes back to 12 and the next frame is posted without a redraw.
        if (spinner.stage < 13) {
            spinner.invalidate();
            if (spinner.running) {
                spinner.scheduleNextFrame();
            }
        } else if (spinner.stage == 13) {
            spinner.stage = 12;
            if (spinner.running) {
                spinner.scheduleNextFrame();
            }
        }
    }

    SpinnerAnimator(VelsavioProgressSpinner spinner) {
        this.spinner = spinner;
    }
}
