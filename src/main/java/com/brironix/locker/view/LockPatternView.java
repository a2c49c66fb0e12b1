/*
 * Tracks a finger over a 3x3 grid. Touch points are mapped to cells by hit, and addHit appends
 * each newly reached cell to the ordered pattern and marks it in drawn. onDraw paints filled
 * circles for reached cells, outlines for the rest, and lines joining consecutive cells. A down
 * touch starts afresh, lifting reports the pattern and a cancel clears it. Listeners receive
 * copies of the list, so later changes to the view's pattern do not alter what they were given.
 */
package com.brironix.locker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern grid: the finger joins cells, lifting it reports the drawn cells.
 */
public class LockPatternView extends View {

    public static class Cell {
        final int row, column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in the order they were reached; drawn mirrors them by grid position so that each cell
     * is added at most once.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean tactileFeedback;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) java.util.Arrays.fill(row, false);
        invalidate();
    }

    private float cellW() {
        return getWidth() / 3f;
    }

    private float cellH() {
        return getHeight() / 3f;
    }

    /** The cell under (x, y) when the point is within the middle 60% of that cell, else null. */
    private Cell hit(float x, float y) {
        // Before layout the size is zero, and returning null keeps touch points from mapping to a
        // cell.
        if (getWidth() == 0 || getHeight() == 0) return null;
        // Example on a 300x300 view with 100-wide cells: the point (150, 40) gives column 1 and
        // row 0, with centre (150, 50), dx 0 and dy 10, both under 30, so cell (0,1) is hit. At
        // x=120 in the same cell dx is 30, not below 30, so it misses, which leaves gaps between
        // cells that a finger can cross.
        int c = (int) (x / cellW()), r = (int) (y / cellH());
        if (r < 0 || r > 2 || c < 0 || c > 2) return null;
        float dx = Math.abs(x - (c + 0.5f) * cellW()), dy = Math.abs(y - (r + 0.5f) * cellH());
        return dx < cellW() * 0.3f && dy < cellH() * 0.3f ? new Cell(r, c) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (listener != null) listener.onPatternStart();
                addHit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Points batched into one move event are replayed first, so a fast swipe does not
                // skip the cells it passed over.
                for (int i = 0; i < event.getHistorySize(); i++)
                    addHit(event.getHistoricalX(i), event.getHistoricalY(i));
                addHit(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point can still add a last cell before the result is reported.
                addHit(event.getX(), event.getY());
                // A touch that reached no cell is reported as cleared rather than as an empty
                // pattern.
                if (pattern.isEmpty()) {
                    if (listener != null) listener.onPatternCleared();
                } else if (listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) listener.onPatternCleared();
                return true;
        }
        return false;
    }

    private void addHit(float x, float y) {
        Cell cell = hit(x, y);
        // Already drawn cells are skipped, so crossing back over a cell adds nothing.
        if (cell == null || drawn[cell.row][cell.column]) return;
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedback) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (listener != null) listener.onPatternCellAdded(new ArrayList<>(pattern));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius is 12% of the smaller cell side, for example 12 px with 100x100 cells.
        float radius = Math.min(cellW(), cellH()) * 0.12f;
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++) {
                paint.setStyle(drawn[r][c] ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle((c + 0.5f) * cellW(), (r + 0.5f) * cellH(), radius, paint);
            }
        // Starting at 1 joins each cell to the one before it, so a single-cell pattern draws no
        // line.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cellW(), (a.row + 0.5f) * cellH(),
                    (b.column + 0.5f) * cellW(), (b.row + 0.5f) * cellH(), paint);
        }
    }
}
