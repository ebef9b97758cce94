/*
 * Draws result at 0,0. On every touch event it strokes a CLEAR line from the previous touch point
 * to the current one onto result, which makes those pixels fully transparent. erasedBitmap itself
 * is only read, to make the copy.
 */
package com.prirolin.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows EraseActivity.erasedBitmap; a finger rubbed over it clears the pixels along its path in
 * result, a mutable copy of the picture.
 */
public class EraseView extends View {
    /**
     * The picture with the erased pixels cleared. EraseActivity saves it.
     */
    public static Bitmap result;
    private final Canvas resultCanvas;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public EraseView(Context context) {
        super(context);
        // A mutable copy is needed because a Canvas draws only into a mutable bitmap. Each new
        // view replaces the static result.
        result = EraseActivity.erasedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        resultCanvas = new Canvas(result);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored and the view takes the bitmap's exact size, so a touch at
        // x, y lands on bitmap pixel x, y.
        setMeasuredDimension(result.getWidth(), result.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(result, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Resetting the last point on down makes the first line zero length, which the round
            // cap still clears as a 40 pixel dot. It also keeps a new stroke from joining the
            // previous one.
            lastX = x;
            lastY = y;
        }
        resultCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        invalidate();
        lastX = x;
        lastY = y;
        return true;
    }
}
