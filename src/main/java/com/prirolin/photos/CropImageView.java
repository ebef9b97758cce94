package com.prirolin.photos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A zoomable view that allows user to select crop boxes
 *
 */
class CropImageView extends TouchImageView {

    /**
     * Last touch position, used when
     * dragging a crop box
     */
    float lastTouchX, lastTouchY;

    /**
     * Stores the hit-test result of the active box
     * Move -> CropBox.MOVE
     * Any other value grows the box
     */
    int dragMode;

    /**
     * List of boxes on the image
     */
    ArrayList<CropBox> cropBoxes = new ArrayList<>();

    /**
     * Box being dragged. Set on ACTION_DOWN when a box is hit outside picking mode, used by
     * ACTION_MOVE, and cleared when ACTION_UP reaches the end of its case.
     */
    CropBox activeBox = null;
    /**
     * Every touch handler casts this to CropImage, so the view must be created with a CropImage
     * activity as its context or those casts throw ClassCastException.
     */
    private Context context;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Zoom to selected box so
     * that the box fills 60%
     * of the view
     *
     * @param box box to zoom to
     */
    private void zoomToBox(CropBox box) {
        // Zoom to selected box
        Rect r = box.rect;
        // Example: a 200x100 box in a 1000x800 view gives ratioX 5, ratioY 8 and ratio 5. The box
        // then fills 60% of the tighter axis, so scale is 3, and from a current scale of 1 the
        // target is 3.
        final float w = r.width();
        final float h = r.height();
        final float ratioX = getWidth() / w;
        final float ratioY = getHeight() / h;
        final float ratio = Math.min(ratioX, ratioY);
        final float scale = 0.6f * ratio;
        // Math.max keeps the result at scale 1 or more, so zooming to a large box never shrinks
        // the image below its base fit.
        final float targetScale = Math.max(1, scale * getScale());

        // Animate
        // Do not animate if the scale change is small
        if (Math.abs(targetScale - getScale()) / targetScale > 0.1) {
            // region is mapped through the image matrix, so the pivot handed to animateScale is in
            // view coordinates.
            float[] center = {box.region.centerX(), box.region.centerY()};
            Matrix mat = getImageMatrix();
            mat.mapPoints(center);
            final float duration = 300;
            animateScale(targetScale, center[0], center[1], duration);
        }

        // Runs whether or not an animation was started.
        keepBoxInBounds(box);
    }

    /**
     * If part of the box goes outside of
     * the image, scroll it inside image
     *
     * @param box Box to check for bounds
     */
    private void keepBoxInBounds(CropBox box) {
        Rect r = box.rect;
        // Each diff is non-zero only on the side that overflows. Example: boundLeft 0 and r.left
        // -20 give diffLeft 20, which shifts the view 20 right.
        final int diffLeft = Math.max(0, boundLeft - r.left);
        final int diffRight = Math.min(0, boundRight - r.right);
        final int diffTop = Math.max(0, boundTop - r.top);
        final int diffBottom = Math.min(0, boundBottom - r.bottom);
        // When a box overflows both sides of an axis, the left or top correction wins.
        int diffX = (diffLeft != 0) ? diffLeft : diffRight;
        int diffY = (diffTop != 0) ? diffTop : diffBottom;
        if (diffX != 0 || diffY != 0) {
            translateBy(diffX, diffY);
        }
    }

    /**
     * Focuses the first box under the touch point and unfocuses the rest
     *
     * @param e touch event
     */
    private void updateSelection(MotionEvent e) {
        // Unfocus all boxes
        for (int i = 0; i < cropBoxes.size(); i++) {
            CropBox b = cropBoxes.get(i);
            b.setFocused(false);
            b.refresh();
        }

        // Find out and select a box
        for (int i = 0; i < cropBoxes.size(); i++) {
            CropBox b = cropBoxes.get(i);
            // A hit-test result other than GROW_NONE means the point is on the box. Only the first
            // such box in list order gets focus.
            if (b.hitTest(e.getX(), e.getY()) != CropBox.GROW_NONE) {
                if (!b.isFocused()) {
                    b.setFocused(true);
                    b.refresh();
                }
                break;
            }
        }
        // Make sure any changes are updated
        invalidate();
    }

    @Override
    protected void onScroll(float distanceX, float distanceY) {
        // super runs first so the image has moved before the boxes follow by the same distance.
        super.onScroll(distanceX, distanceY);
        for (int i = 0; i < cropBoxes.size(); i++) {
            CropBox b = cropBoxes.get(i);
            b.matrix.postTranslate(distanceX, distanceY);
            b.refresh();
        }
    }

    @Override
    protected void onScale(float amount, float x, float y) {
        // Boxes copy the image matrix after super has applied the zoom, which keeps them over the
        // same image region.
        super.onScale(amount, x, y);
        for (CropBox b : cropBoxes) {
            b.matrix.set(getImageMatrix());
            b.refresh();
        }
    }

    @Override
    protected void onDraw(Canvas g) {
        super.onDraw(g);
        for (int i = 0; i < cropBoxes.size(); i++) {
            cropBoxes.get(i).draw(g);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Without an image there is no image matrix to align the boxes to.
        if (getSourceImage() != null) {
            for (CropBox box : cropBoxes) {
                box.matrix.set(getImageMatrix());
                box.refresh();
                if (box.fitOnLayout) {
                    zoomToBox(box);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false while locked leaves the event unconsumed.
        if (((CropImage) context).touchLocked)
            return false;

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!((CropImage) context).pickingBox) {
                    // Find the box under the touch
                    for (int i = 0; i < cropBoxes.size(); i++) {
                        CropBox b = cropBoxes.get(i);
                        int dragMode = b.hitTest(e.getX(), e.getY());
                        // The first box in list order that is hit takes the drag, even where boxes
                        // overlap.
                        if (dragMode != CropBox.GROW_NONE) {
                            // We found a box
                            this.dragMode = dragMode;
                            activeBox = b;
                            lastTouchX = e.getX();
                            lastTouchY = e.getY();

                            // Update crop mode
                            switch (dragMode) {
                                // Every hit other than MOVE resizes the box.
                                case CropBox.MOVE:
                                    activeBox.setMode(CropBox.CropMode.Move);
                                    break;
                                default:
                                    activeBox.setMode(CropBox.CropMode.Grow);
                            }
                            break;
                        }
                    }
                } else {
                    updateSelection(e);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!((CropImage) context).pickingBox) {
                    if (activeBox != null) {
                        // The delta is taken from the previous event, not from ACTION_DOWN, so
                        // lastTouch must be updated after every move.
                        float distanceX = e.getX() - lastTouchX;
                        float distanceY = e.getY() - lastTouchY;
                        activeBox.moveEdge(dragMode, distanceX, distanceY);
                        lastTouchX = e.getX();
                        lastTouchY = e.getY();
                        keepBoxInBounds(activeBox);
                    }
                } else {
                    updateSelection(e);
                }
                break;

            case MotionEvent.ACTION_UP:
                // When a focused box is found, this branch returns early. That skips clearing
                // activeBox and the fixTranslation call below.
                if (((CropImage) context).pickingBox) {
                    // Search for a selected box
                    for (int i = 0; i < cropBoxes.size(); i++) {
                        CropBox b = cropBoxes.get(i);
                        if (b.isFocused()) {
                            // Dim the other boxes
                            ((CropImage) context).selectedBox = b;
                            for (int k = 0; k < cropBoxes.size(); k++) {
                                if (k != i) cropBoxes.get(k).setDimmed(true);
                            }
                            zoomToBox(b);
                            ((CropImage) context).pickingBox = false;
                            return true;
                        }
                    }
                } else {
                    if (activeBox != null) {
                        zoomToBox(activeBox);
                        activeBox.setMode(CropBox.CropMode.None);
                    }
                }

                activeBox = null;
                break;
        }
        // Translation is corrected after every release, and during a drag only when the image is
        // at scale 1.
        if (e.getAction() == MotionEvent.ACTION_UP || (e.getAction() == MotionEvent.ACTION_MOVE && getScale() == 1f)) {
            fixTranslation(true, true);
        }
        return true;
    }

    /**
     * Adds new crop box to the view
     *
     * @param cropBox the new crop box
     */
    public void addCropBox(CropBox cropBox) {
        // The list is not checked for duplicates. invalidate makes the new box appear without
        // waiting for another redraw.
        cropBoxes.add(cropBox);
        invalidate();
    }
}
