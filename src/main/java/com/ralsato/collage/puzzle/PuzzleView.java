/*
 * Keeps the pieces in a list parallel to the layout's areas, so piece i is drawn in area i.
 * addDrawable fills areas in order up to the area count, and setPuzzleLayout empties the list.
 * areaRect turns layout fractions into pixels for both onDraw and findPiece, so drawing and hit
 * testing agree. Between ACTION_DOWN and ACTION_UP, downIndex records the starting piece, and the
 * release then swaps two pieces or selects one.
 */
package com.ralsato.collage.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the images of a collage into the areas of a PuzzleLayout. A tap selects a piece; a drag
 * from one piece onto another swaps them.
 */
public class PuzzleView extends View implements LayerHelper {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int index);
    }

    public interface OnSwapPieceFinishedListener {
        void onSwapPieceFinished(int from, int target);
    }

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    /**
     * The selected piece, held by reference rather than index; null means none. It gets the
     * selection frame and is what replaceDrawable changes.
     */
    private PuzzlePiece handlingPiece;
    /**
     * Not reset by clearHandlingPiece, a swap or setPuzzleLayout, so it can name an index the
     * current pieces no longer have.
     */
    public int lastSelectedIndex = -1;
    private float piecePadding;
    private float pieceRadian;
    private float viewScale = 1f;
    private int backgroundColor = Color.WHITE;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;
    private int animateDuration;
    private int handleBarColor;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Piece under ACTION_DOWN, or -1 when the press began outside every piece.
     */
    private int downIndex = -1;
    private OnPieceSelectedListener onPieceSelectedListener;
    private OnSwapPieceFinishedListener swapPieceFinishedListener;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4f);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.BLUE);
        selectedPaint.setStrokeWidth(4f);
    }

    /**
     * Sets the layout and drops the pieces; callers add the images again.
     */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /**
     * A copy: callers read the pieces, set a new layout, then add them again.
     */
    public List<PuzzlePiece> getPuzzlePieces() {
        return new ArrayList<>(pieces);
    }

    @Override
    public void addDrawable(Drawable drawable) {
        // Extra images and images with no layout set are dropped, so the n-th accepted call fills
        // area n-1.
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        pieces.add(new PuzzlePiece(drawable));
        invalidate();
    }

    public void addBitmap(Bitmap bitmap) {
        addDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void replaceDrawable(Drawable drawable, String tag) {
        // Does nothing when no piece is selected.
        if (handlingPiece != null) {
            handlingPiece.setDrawable(drawable);
            invalidate();
        }
    }

    public void replaceBitmap(Bitmap bitmap, String tag) {
        replaceDrawable(new BitmapDrawable(getResources(), bitmap), tag);
    }

    public void replaceDrawableAt(Drawable drawable, String tag, int index) {
        // An out-of-range index is ignored.
        if (index >= 0 && index < pieces.size()) {
            pieces.get(index).setDrawable(drawable);
            invalidate();
        }
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void clearHandlingPiece() {
        handlingPiece = null;
        invalidate();
    }

    /**
     * Makes piece index the handled one, as a tap on it would.
     */
    public void setSelected(int index) {
        if (index >= 0 && index < pieces.size()) {
            handlingPiece = pieces.get(index);
            lastSelectedIndex = index;
            invalidate();
        }
    }

    /**
     * Drops the selection so that a capture shows no selection frame.
     */
    public void prepareForCapture() {
        // No invalidate: the screen keeps the frame until its next redraw, while a draw into a
        // capture canvas already leaves it out.
        handlingPiece = null;
    }

    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    /**
     * Shrinks the whole collage around the view's centre (1 fills the view).
     */
    public void setViewScale(float viewScale) {
        this.viewScale = viewScale;
        invalidate();
    }

    public float getViewScale() {
        return viewScale;
    }

    /**
     * Overrides View: the colour is stored for onDraw's drawColor, and View's own background is
     * not changed.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setLineSize(int lineSize) {
        // The width applies to both the grid lines and the selection frame.
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setHandleBarColor(int color) {
        this.handleBarColor = color;
    }

    public void setAnimateDuration(int duration) {
        this.animateDuration = duration;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.onPieceSelectedListener = listener;
    }

    public void setSwapPieceFinishedListener(OnSwapPieceFinishedListener listener) {
        this.swapPieceFinishedListener = listener;
    }

    /**
     * The area of piece index in view pixels, after scale and padding.
     */
    RectF areaRect(int index) {
        // Example: a 1000x1000 view at scale 0.8 is an 800x800 collage offset by 100. Bounds (0.5,
        // 0, 1, 0.5) with padding 10 give (410, 10, 790, 390), then (510, 110, 890, 490).
        float w = getWidth() * viewScale;
        float h = getHeight() * viewScale;
        // Requires a layout and an index below its area count.
        RectF rect = puzzleLayout.getArea(index).getRect(w, h, piecePadding);
        rect.offset((getWidth() - w) / 2f, (getHeight() - h) / 2f);
        return rect;
    }

    /**
     * Only areas that hold a piece are tested, first match first. Padding gaps and the margin left
     * by viewScale give -1.
     */
    int findPiece(float x, float y) {
        for (int i = 0; i < pieces.size(); i++) {
            if (areaRect(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        if (puzzleLayout == null) {
            return;
        }
        // One Path is reused for every area; reset clears the previous area's outline.
        Path clip = new Path();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            RectF rect = areaRect(i);
            if (i < pieces.size()) {
                clip.reset();
                // Clipping to the rounded area cuts both the centre-crop overflow and the corners.
                clip.addRoundRect(rect, pieceRadian, pieceRadian, Path.Direction.CW);
                canvas.save();
                canvas.clipPath(clip);
                pieces.get(i).draw(canvas, rect);
                canvas.restore();
            }
            // Empty areas still get their outline.
            if (needDrawLine) {
                canvas.drawRoundRect(rect, pieceRadian, pieceRadian, linePaint);
            }
            // Compared by reference, so the frame follows the piece object, not its index.
            if (handlingPiece != null && i < pieces.size() && pieces.get(i) == handlingPiece) {
                canvas.drawRoundRect(rect, pieceRadian, pieceRadian, selectedPaint);
            }
        }
        if (needDrawOuterLine) {
            // Drawn on the view's bounds, so half of the stroke falls outside and is cut off.
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downIndex = findPiece(event.getX(), event.getY());
                // Claiming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                int upIndex = findPiece(event.getX(), event.getY());
                // A release on a different piece swaps the two list entries and clears the
                // selection. The listener gets the indexes in press-then-release order.
                if (downIndex >= 0 && upIndex >= 0 && upIndex != downIndex) {
                    PuzzlePiece from = pieces.get(downIndex);
                    pieces.set(downIndex, pieces.get(upIndex));
                    pieces.set(upIndex, from);
                    handlingPiece = null;
                    invalidate();
                    if (swapPieceFinishedListener != null) {
                        swapPieceFinishedListener.onSwapPieceFinished(downIndex, upIndex);
                    }
                } else if (upIndex >= 0) {
                    handlingPiece = pieces.get(upIndex);
                    lastSelectedIndex = upIndex;
                    invalidate();
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(handlingPiece, upIndex);
                    }
                }
                downIndex = -1;
                return true;
            // Moves and other actions are consumed with no visual effect; nothing follows the
            // finger during a drag.
            default:
                return true;
        }
    }
}
