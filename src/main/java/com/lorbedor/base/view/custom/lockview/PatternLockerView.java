/*
 * Turns touches into an ordered list of cell indexes and draws it. onSizeChanged fixes the nine
 * cell centres and the radius. onTouchEvent maps each finger position to a cell with cellAt and
 * adds it through hit, which also fills in a passed-over middle cell and reports each change. On
 * lift the listener gets the finished list, and clearTask is posted to wipe it unless auto-clean
 * is off. hitList, drawing and error are the state that onDraw renders.
 */
package com.lorbedor.base.view.custom.lockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 grid of cells on which a pattern is drawn with one finger. Cells are numbered 0-8 row
 * by row; a cell passed over between two hit cells is hit too. After the finger lifts the
 * pattern stays for a moment (shown in red after updateStatus(true)) and is then cleared.
 */
public class PatternLockerView extends View {
    private static final int NORMAL_COLOR = 0xFFCCCCCC;
    private static final int HIT_COLOR = 0xFF2F7BF6;
    private static final int ERROR_COLOR = 0xFFF5414B;
    private static final long CLEAR_DELAY_MS = 1000;

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] cx = new float[9];
    private final float[] cy = new float[9];
    private final List<Integer> hitList = new ArrayList<>();
    private float cellRadius;
    private float fingerX;
    private float fingerY;
    private boolean drawing;
    private boolean error;
    private boolean enableAutoClean = true;
    private OnPatternChangeListener listener;
    /**
     * A single Runnable instance is kept, so removeCallbacks can find and drop the same task that
     * postDelayed queued.
     */
    private final Runnable clearTask = this::clearHitState;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Clears the pattern by itself after each drawing (default true). */
    public void setEnableAutoClean(boolean enable) {
        enableAutoClean = enable;
    }

    /** Shows the drawn pattern as wrong (red) or right until it is cleared. */
    public void updateStatus(boolean isError) {
        error = isError;
        invalidate();
    }

    public List<Integer> getHitIndexList() {
        // Listeners get a read-only snapshot, so they cannot change hitList, and later hits do not
        // show up in a list already handed out.
        return Collections.unmodifiableList(new ArrayList<>(hitList));
    }

    /** Removes the drawn pattern and tells the listener. */
    public void clearHitState() {
        // A direct call also drops a pending delayed clear, so the listener gets no second onClear
        // from it later.
        removeCallbacks(clearTask);
        hitList.clear();
        drawing = false;
        error = false;
        invalidate();
        if (listener != null) listener.onClear(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // With an unspecified height, as inside a vertical scroll, the view is a square of the
        // available width. A size of 0 falls back to 280 dp.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
        if (size == 0) size = (int) (280 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is the largest square that fits, centred in the view. Example: a 300 x 300 view
        // gives cells 100 px wide, a radius of 20, and centres at 50, 150 and 250 on each axis.
        float cell = Math.min(w, h) / 3f;
        cellRadius = cell / 5f;
        float left = (w - cell * 3) / 2f;
        float top = (h - cell * 3) / 2f;
        for (int i = 0; i < 9; i++) {
            cx[i] = left + cell * (i % 3) + cell / 2f;
            cy[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    private int cellAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - cx[i];
            float dy = y - cy[i];
            // A touch counts within 1.5 cell radii of a centre, since 2.25 is 1.5 squared. That is
            // 30 px in the 300 px example.
            if (dx * dx + dy * dy <= cellRadius * cellRadius * 2.25f) return i;
        }
        return -1;
    }

    private void hit(int index) {
        // A touch outside every cell (-1) and a cell already in the pattern are ignored, so each
        // cell appears at most once.
        if (index < 0 || hitList.contains(index)) return;
        if (!hitList.isEmpty()) {
            int last = hitList.get(hitList.size() - 1);
            // A cell lying exactly between the last one and this one is passed over, so it counts.
            if ((last + index) % 2 == 0) {
                int mid = (last + index) / 2;
                // Both the rows and the columns must differ by 0 or 2, so mid is the cell halfway
                // between. Example: 0 to 8 adds 4, and 2 to 0 adds 1. From 0 to 4 the sum is even,
                // but the rows are 0 and 1, so nothing is added.
                boolean sameRowOrColOrDiagonal = (last / 3 + index / 3) % 2 == 0 && (last % 3 + index % 3) % 2 == 0;
                if (sameRowOrColOrDiagonal && !hitList.contains(mid)) hitList.add(mid);
            }
        }
        hitList.add(index);
        if (listener != null) listener.onChange(this, getHitIndexList());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a fresh pattern, and a pending auto-clear from the last one
                // is dropped so it cannot wipe the new drawing.
                removeCallbacks(clearTask);
                hitList.clear();
                error = false;
                drawing = true;
                if (listener != null) listener.onStart(this);
                hit(cellAt(fingerX, fingerY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) hit(cellAt(fingerX, fingerY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) break;
                drawing = false;
                if (!hitList.isEmpty() && listener != null) listener.onComplete(this, getHitIndexList());
                // A touch that hit no cell completes nothing and schedules no clear.
                if (enableAutoClean && !hitList.isEmpty()) postDelayed(clearTask, CLEAR_DELAY_MS);
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int active = error ? ERROR_COLOR : HIT_COLOR;
        linePaint.setColor(active);
        // Lines are drawn before the cells, so the circles sit on top of the line ends.
        for (int i = 1; i < hitList.size(); i++) {
            int a = hitList.get(i - 1);
            int b = hitList.get(i);
            canvas.drawLine(cx[a], cy[a], cx[b], cy[b], linePaint);
        }
        if (drawing && !hitList.isEmpty()) {
            int last = hitList.get(hitList.size() - 1);
            // While the finger is down, a loose line follows it from the last hit cell.
            canvas.drawLine(cx[last], cy[last], fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean hit = hitList.contains(i);
            cellPaint.setColor(hit ? active : NORMAL_COLOR);
            cellPaint.setStyle(Paint.Style.STROKE);
            cellPaint.setStrokeWidth(linePaint.getStrokeWidth() / 2f);
            canvas.drawCircle(cx[i], cy[i], cellRadius, cellPaint);
            cellPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx[i], cy[i], hit ? cellRadius / 2.5f : cellRadius / 4f, cellPaint);
        }
    }
}
