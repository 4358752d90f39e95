// Stand-in for PhotoView (com.bm.library), which no registry serves here: an ImageView that, once enabled, zooms
// with a pinch and eases back to its size in the animation time when zoomed out below it.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public boolean zoomEnabled;
    public int animaDuring;
    public final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScaleX() * detector.getScaleFactor();
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (getScaleX() < 1) {
                    animate().scaleX(1).scaleY(1).setDuration(animaDuring);
                }
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void setAnimaDuring(int during) {
        animaDuring = during;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
