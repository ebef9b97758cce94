/*
 * Keeps a rectangle in picture coordinates and its rounded copy in view coordinates in step. After
 * matrix or region changes, refresh() or moveEdge() recomputes rect, which hitTest and draw both
 * read. A drag is first classified by hitTest, and that result is then passed to moveEdge as the
 * edge. setMode, setFocused and setDimmed only change how draw paints the box.
 */
package com.prirolin.photos;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * A crop box on the picture. region is in picture coordinates and rect is the same box in view
 * coordinates, through matrix. The box moves, or grows by its edges, keeping its aspect ratio and
 * staying on the picture.
 */
class CropBox {
    /**
     * hitTest results: outside the box, the edges (which may add up at a corner), and inside.
     */
    static final int GROW_NONE = 1;
    /**
     * GROW_NONE is 1, not 0, and edge hits are ORed onto it, so a left-edge hit returns 3 and a
     * top-left corner returns 11; only MOVE replaces the value outright.
     */
    static final int GROW_LEFT_EDGE = 2;
    static final int GROW_RIGHT_EDGE = 4;
    static final int GROW_TOP_EDGE = 8;
    static final int GROW_BOTTOM_EDGE = 16;
    static final int MOVE = 32;
    /**
     * How near an edge, in view pixels, a touch takes that edge.
     */
    private static final float EDGE_SLOP = 20f;
    /**
     * The smallest width of the box, in picture pixels.
     */
    private static final float MIN_WIDTH = 10f;

    enum CropMode {None, Move, Grow}

    final RectF region;
    final Rect rect = new Rect();
    final Matrix matrix = new Matrix();
    /**
     * Zoom to the box whenever the view lays out.
     */
    boolean fitOnLayout;
    private final RectF imageRect;
    private final float aspect;
    private boolean focused, dimmed;
    private CropMode mode = CropMode.None;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param imageRect the picture's bounds
     * @param region    the box on the picture; its aspect ratio is kept
     */
    CropBox(RectF imageRect, RectF region) {
        this.imageRect = imageRect;
        this.region = region;
        // Fixed from the starting region; every later resize derives the height as width / aspect.
        aspect = region.width() / region.height();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
    }

    void setFocused(boolean focused) {
        this.focused = focused;
    }

    boolean isFocused() {
        return focused;
    }

    void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
    }

    void setMode(CropMode mode) {
        this.mode = mode;
    }

    /**
     * Maps region through matrix into rect.
     */
    void refresh() {
        // Mapping a copy leaves region in picture coordinates; round gives the nearest whole view
        // pixels.
        RectF r = new RectF(region);
        matrix.mapRect(r);
        r.round(rect);
    }

    int hitTest(float x, float y) {
        // An edge counts only when the touch is within the slop band alongside the box, so a touch
        // far out along an edge's line does not grab it. Example: for a box from 100,100 to
        // 300,200, a touch at 105,150 gives 3 (left edge), one at 200,150 gives MOVE, and one at
        // 500,500 gives GROW_NONE.
        boolean alongY = y >= rect.top - EDGE_SLOP && y < rect.bottom + EDGE_SLOP;
        boolean alongX = x >= rect.left - EDGE_SLOP && x < rect.right + EDGE_SLOP;
        int hit = GROW_NONE;
        if (alongY && Math.abs(rect.left - x) < EDGE_SLOP) {
            hit |= GROW_LEFT_EDGE;
        }
        if (alongY && Math.abs(rect.right - x) < EDGE_SLOP) {
            hit |= GROW_RIGHT_EDGE;
        }
        if (alongX && Math.abs(rect.top - y) < EDGE_SLOP) {
            hit |= GROW_TOP_EDGE;
        }
        if (alongX && Math.abs(rect.bottom - y) < EDGE_SLOP) {
            hit |= GROW_BOTTOM_EDGE;
        }
        if (hit == GROW_NONE && rect.contains((int) x, (int) y)) {
            hit = MOVE;
        }
        return hit;
    }

    /**
     * Moves the box (edge MOVE) or grows it from the edges that edge names, by a drag of dx, dy
     * view pixels.
     */
    void moveEdge(int edge, float dx, float dy) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Converts the drag into picture pixels using only the scale entries, so any rotation or
        // skew in the matrix is ignored.
        dx /= values[Matrix.MSCALE_X];
        dy /= values[Matrix.MSCALE_Y];
        if (edge == MOVE) {
            region.offset(dx, dy);
        } else {
            // Dragging an edge outwards grows the box on every side, around its centre.
            float growX = (edge & GROW_LEFT_EDGE) != 0 ? -dx : (edge & GROW_RIGHT_EDGE) != 0 ? dx : 0;
            float growY = (edge & GROW_TOP_EDGE) != 0 ? -dy : (edge & GROW_BOTTOM_EDGE) != 0 ? dy : 0;
            // Whichever drag is larger, in width terms, sets the new width, and the height
            // follows. Example: with aspect 2 and a 100 by 50 region, dragging the right edge 10
            // view pixels at scale 2 gives dx 5, so the width becomes 110 and the height 55,
            // around the same centre.
            if (Math.abs(growX) < Math.abs(growY) * aspect) {
                growX = growY * aspect;
            }
            // This is the widest box whose height also fits on the picture; together with
            // MIN_WIDTH it bounds the width.
            float maxWidth = Math.min(imageRect.width(), imageRect.height() * aspect);
            float width = Math.max(MIN_WIDTH, Math.min(maxWidth, region.width() + 2 * growX));
            float height = width / aspect;
            float cx = region.centerX();
            float cy = region.centerY();
            region.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        }
        // Back onto the picture
        region.offset(Math.max(0, imageRect.left - region.left), Math.max(0, imageRect.top - region.top));
        region.offset(Math.min(0, imageRect.right - region.right), Math.min(0, imageRect.bottom - region.bottom));
        refresh();
    }

    void draw(Canvas canvas) {
        if (focused && !dimmed) {
            canvas.save();
            // DIFFERENCE clips to everything outside rect, so the half-transparent black dims only
            // the picture around the box. Save and restore keep that clip off the outline drawn
            // next.
            canvas.clipRect(rect, Region.Op.DIFFERENCE);
            canvas.drawColor(0x88000000);
            canvas.restore();
        }
        // Grey when dimmed, yellow during a move or grow, white otherwise.
        outlinePaint.setColor(dimmed ? Color.GRAY : mode != CropMode.None ? Color.YELLOW : Color.WHITE);
        canvas.drawRect(rect, outlinePaint);
    }
}
