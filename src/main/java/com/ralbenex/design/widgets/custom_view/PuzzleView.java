/*
 * Shows bitmaps in the areas of a PuzzleLayout and lets the user select and drag them. The piece
 * list is paired by index with the layout's areas, and handlingPiece is the one selected piece.
 * layoutPuzzle recomputes the outer bounds and reassigns areas whenever the layout, the corner,
 * the padding or the view size changes, but only once the view has a size. Touch-down picks the
 * selected piece, moves translate it, and onDraw paints the pieces with the frame, lines and
 * selection over them.
 */
package com.ralbenex.design.widgets.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbenex.design.widgets.base.Line;
import com.ralbenex.design.widgets.base.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images in the areas of a PuzzleLayout: a tap selects the piece under it, a drag moves the
 * selected piece's image inside its area.
 */
public class PuzzleView extends View {

    /**
     * Called on touch-down with the hit piece and its index in the piece list, which is also its
     * area index.
     */
    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private PuzzleLayout puzzleLayout;
    /**
     * Piece i sits in layout area i; addPiece and layoutPuzzle both assign areas by list index to
     * keep that pairing.
     */
    private final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    /**
     * Null after a new layout, a clear, or a touch-down on no piece; drawn with selectedPaint and
     * moved by drags.
     */
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener onPieceSelectedListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float piecePadding;
    private float pieceRadian;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int handleBarColor = Color.YELLOW;
    private int animateDuration = 300;
    /**
     * Set by setLT; while null, the view's own padding gives the outer bounds instead.
     */
    private PointF lt;
    /**
     * The previous touch point, so each move event translates by the distance since the last
     * event, not since the down.
     */
    private float lastX;
    private float lastY;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        selectedPaint.setColor(Color.BLUE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(4);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        handlingPiece = null;
        layoutPuzzle();
        invalidate();
    }

    /** Sets the puzzle's top-left corner; the puzzle keeps the same margin on the right and bottom. */
    public void setLT(PointF lt) {
        this.lt = lt;
        layoutPuzzle();
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /**
     * Example: a 1080-wide view with lt (40, 100) gets outer bounds from (40, 100) to (1040,
     * height - 100).
     */
    private void layoutPuzzle() {
        if (puzzleLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (lt != null) {
            // The puzzle sits centred with lt as its top-left corner.
            puzzleLayout.setOuterBounds(new RectF(lt.x, lt.y, getWidth() - lt.x, getHeight() - lt.y));
        } else {
            puzzleLayout.setOuterBounds(new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
        }
        // The view's padding and radian are pushed into the layout on every pass, so a newly set
        // layout takes them too.
        puzzleLayout.layout();
        puzzleLayout.setPadding(piecePadding);
        puzzleLayout.setRadian(pieceRadian);
        // Pieces past the new layout's areas are dropped.
        while (puzzlePieces.size() > puzzleLayout.getAreaCount()) {
            puzzlePieces.remove(puzzlePieces.size() - 1);
        }
        // Areas are read after the padding is set, so each piece gets its area less the padding.
        for (int i = 0; i < puzzlePieces.size(); i++) {
            puzzlePieces.get(i).setArea(puzzleLayout.getArea(i));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Pieces added before the view had a size get their areas here for the first time.
        layoutPuzzle();
    }

    /** Puts bitmap into the next empty area; with all areas full it is not added. */
    public void addPiece(Bitmap bitmap) {
        addPiece(bitmap, null);
    }

    public void addPiece(Bitmap bitmap, Object source) {
        // The full check applies only once there is a layout and a width; before that, pieces are
        // kept and any extras are trimmed at the next layoutPuzzle. Example: with 3 areas and 3
        // pieces, a fourth is dropped.
        if (puzzleLayout != null && getWidth() > 0 && puzzlePieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        PuzzlePiece piece = new PuzzlePiece(bitmap, source);
        // Without a width, the area is left for layoutPuzzle to assign after the size change.
        if (puzzleLayout != null && getWidth() > 0) {
            piece.setArea(puzzleLayout.getArea(puzzlePieces.size()));
        }
        puzzlePieces.add(piece);
        invalidate();
    }

    /** Replaces the selected piece's image. */
    public void replace(Bitmap bitmap, Object source) {
        if (handlingPiece == null) {
            return;
        }
        handlingPiece.set(bitmap, source);
        invalidate();
    }

    /** Puts bitmap at position (appending when position is the piece count) and selects it. */
    public void setSelected(int position, Bitmap bitmap, Object source) {
        // Any position past the end appends, not only one equal to the count. If addPiece refuses
        // because the view is full, position still becomes the last index, so the last piece is
        // selected with its old bitmap.
        if (position < puzzlePieces.size()) {
            puzzlePieces.get(position).set(bitmap, source);
        } else {
            addPiece(bitmap, source);
            position = puzzlePieces.size() - 1;
        }
        // Catches position -1, when nothing could be added to an empty list.
        if (position >= 0 && position < puzzlePieces.size()) {
            handlingPiece = puzzlePieces.get(position);
        }
        invalidate();
    }

    public List<PuzzlePiece> getPuzzlePieces() {
        return puzzlePieces;
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public void clearPieces() {
        puzzlePieces.clear();
        handlingPiece = null;
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    public void setPiecePadding(float padding) {
        // Stored as well, so later layoutPuzzle passes apply it again.
        piecePadding = padding;
        if (puzzleLayout != null) {
            puzzleLayout.setPadding(padding);
            layoutPuzzle();
        }
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        if (puzzleLayout != null) {
            // No relayout is needed here: onDraw passes the radian to each piece's draw.
            puzzleLayout.setRadian(radian);
        }
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize) {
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
        handleBarColor = color;
    }

    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        // Pieces are drawn first, so the frame, the lines and the selection rectangle land on top
        // of them.
        for (PuzzlePiece piece : puzzlePieces) {
            piece.draw(canvas, pieceRadian);
        }
        // The outer frame is skipped for a layout with no areas.
        if (needDrawOuterLine && puzzleLayout.getAreaCount() > 0) {
            canvas.drawRect(puzzleLayout.getOuterBounds(), linePaint);
        }
        if (needDrawLine) {
            for (Line line : puzzleLayout.getLines()) {
                canvas.drawLine(line.startPoint().x, line.startPoint().y, line.endPoint().x, line.endPoint().y, linePaint);
            }
        }
        // The selection rectangle is hidden while touch is off, though the selection itself is
        // kept.
        if (handlingPiece != null && touchEnable) {
            canvas.drawRect(handlingPiece.getArea(), selectedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            // With touch off, events get View's default handling and no piece is selected or
            // moved.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // A down on empty space clears the selection; otherwise the first piece in list
                // order that contains the point wins.
                handlingPiece = null;
                for (int i = 0; i < puzzlePieces.size(); i++) {
                    if (puzzlePieces.get(i).contains(lastX, lastY)) {
                        handlingPiece = puzzlePieces.get(i);
                        if (onPieceSelectedListener != null) {
                            onPieceSelectedListener.onPieceSelected(handlingPiece, i);
                        }
                        break;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingPiece != null) {
                    // Example: last point (100, 200), move to (110, 195), so the piece is
                    // translated by (10, -5).
                    handlingPiece.translate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            // Up, cancel and the other actions are consumed without change, so the selection stays
            // after the finger lifts.
            default:
                return true;
        }
    }
}
