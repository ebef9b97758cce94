/*
 * Draws a picture squeezed to fit the screen's size and records every touch point, drawing them as
 * a red line over the picture. When the finger lifts, a dialog asks whether to keep or cut out the
 * outlined area. It then starts FreeCropAct with the answer as the boolean extra "crop". The
 * picture and the points live in static fields, so other classes can still reach them after the
 * new screen starts.
 */
package com.obtenia.freehandcropimage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture at 0,0, each side cut to the screen's as FreeCropAct scales it, so that touch
 * points fall on its pixels, and collects the outline the finger draws. When the finger lifts,
 * the user chooses to keep the inside of the outline or to cut it out, and FreeCropAct masks the
 * picture with it.
 */
public class ImageCanvasView extends View {
    /**
     * Every new view replaces both static fields, so only the latest view's picture and outline
     * are kept.
     */
    public static Bitmap bitmap;
    public static List<PointF> points;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect shown;

    public ImageCanvasView(Context context, Bitmap sourceBitmap) {
        super(context);
        bitmap = sourceBitmap;
        points = new ArrayList<>();
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // Each side is capped on its own. A 2000 by 1000 picture on a 1080 by 1920 screen gets a
        // 1080 by 1000 rectangle, so the picture is squeezed only horizontally and its aspect
        // ratio changes.
        shown = new Rect(0, 0, Math.min(bitmap.getWidth(), screen.widthPixels),
                Math.min(bitmap.getHeight(), screen.heightPixels));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(5);
        outlinePaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, shown, null);
        // Starting at 1 joins each point to the one before it, so zero or one point draws nothing,
        // and no line is drawn from the last point back to the first.
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event adds a point, whether down, move or up, and nothing here clears the list, so
        // a second stroke continues the first outline.
        points.add(new PointF(e.getX(), e.getY()));
        invalidate();
        // The dialog appears on every lift of the finger. Both buttons share one listener, which
        // tells them apart by which.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getContext(), FreeCropAct.class);
                    // True for Keep inside, false for Cut out.
                    intent.putExtra("crop", which == DialogInterface.BUTTON_POSITIVE);
                    getContext().startActivity(intent);
                }
            };
            new AlertDialog.Builder(getContext())
                    .setMessage("Keep the inside of the outline, or cut it out?")
                    .setPositiveButton("Keep inside", answer)
                    .setNegativeButton("Cut out", answer)
                    .show();
        }
        return true;
    }
}
