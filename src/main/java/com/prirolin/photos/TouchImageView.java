/*
 * Keeps its own Matrix as the record of where the picture sits, and pushes it to the view with
 * setImageMatrix after every change. onLayout resets it to the fitted placement, and getScale
 * measures zoom against that fit. Every later zoom or pan, including the animated zoom and the
 * snap-back in fixTranslation, goes through onScale or onScroll.
 */
package com.prirolin.photos;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture through its own matrix. Layout fits the picture into the
 * view, which is scale 1; zooming goes through onScale and scrolling through onScroll, so that a
 * subclass can follow both.
 */
class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    /**
     * The scale that fits the picture into the view.
     */
    private float baseScale = 1;
    /**
     * The visible area, in view coordinates.
     */
    int boundLeft, boundTop, boundRight, boundBottom;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    Bitmap getSourceImage() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * The zoom against the fitted picture: 1 when it fits the view.
     */
    float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Example: a 2000 pixel wide picture in a 1000 pixel view fits at 0.5; once zoomed until
        // the matrix scale is 1.0, this returns 2.
        return values[Matrix.MSCALE_X] / baseScale;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds are the view's own size measured from 0; boundLeft and boundTop are not set
        // here.
        boundRight = right - left;
        boundBottom = bottom - top;
        Bitmap image = getSourceImage();
        // Refitting only on a changed layout keeps the zoom across layouts of the same size. The
        // fit shows the whole picture, centred. Example: 2000 by 1000 in a 1000 by 800 view gives
        // scale 0.5, a 1000 by 500 picture shifted down by 150.
        if (changed && image != null) {
            baseScale = Math.min((float) boundRight / image.getWidth(), (float) boundBottom / image.getHeight());
            matrix.setScale(baseScale, baseScale);
            matrix.postTranslate((boundRight - image.getWidth() * baseScale) / 2, (boundBottom - image.getHeight() * baseScale) / 2);
            setImageMatrix(matrix);
        }
    }

    /**
     * Zooms by the factor amount around the view point x, y.
     */
    protected void onScale(float amount, float x, float y) {
        matrix.postScale(amount, amount, x, y);
        setImageMatrix(matrix);
    }

    /**
     * Moves the picture by the given distances.
     */
    protected void onScroll(float distanceX, float distanceY) {
        matrix.postTranslate(distanceX, distanceY);
        setImageMatrix(matrix);
    }

    void translateBy(float dx, float dy) {
        onScroll(dx, dy);
    }

    /**
     * Zooms to scale around the view point x, y over durationMs.
     */
    void animateScale(float scale, final float x, final float y, float durationMs) {
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration((long) durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame scales by target over current, so the steps multiply to the animated
                // value. Going from 1 to 2 might apply 1.5, then 2 / 1.5, ending at exactly twice
                // the fit.
                onScale((Float) animation.getAnimatedValue() / getScale(), x, y);
            }
        });
        animator.start();
    }

    /**
     * Along each axis asked for, centres the picture where it is smaller than the view, and
     * otherwise moves it back over any gap at the view's edges.
     */
    void fixTranslation(boolean horizontal, boolean vertical) {
        Bitmap image = getSourceImage();
        if (image == null) {
            return;
        }
        RectF r = new RectF(0, 0, image.getWidth(), image.getHeight());
        matrix.mapRect(r);
        float dx = horizontal ? fixDistance(r.left, r.right, boundLeft, boundRight) : 0;
        float dy = vertical ? fixDistance(r.top, r.bottom, boundTop, boundBottom) : 0;
        // Skipping a zero move spares subclasses an onScroll call that changes nothing.
        if (dx != 0 || dy != 0) {
            onScroll(dx, dy);
        }
    }

    private static float fixDistance(float start, float end, int boundStart, int boundEnd) {
        // Example with a view from 0 to 1000: a picture from 100 to 700 is smaller and moves 100
        // to sit at 200 to 800. One from 50 to 1200 moves -50. One from -300 to 900 moves 100 to
        // close the gap at the end.
        if (end - start < boundEnd - boundStart) {
            return (boundStart + boundEnd - start - end) / 2;
        }
        if (start > boundStart) {
            return boundStart - start;
        }
        return Math.max(0, boundEnd - end);
    }
}
