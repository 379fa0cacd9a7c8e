/*
 * Stand-in for the scratch-card view library (com.anupkumarpanwar.scratchview), which no registry
 * serves. An opaque cover lies over what is beneath; finger drags scratch it off. The scratched
 * share is counted on a grid of cells from the touched area, so it is the same whether or not the
 * canvas draws real pixels.
 */
package com.anupkumarpanwar.scratchview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class ScratchView extends View {
    private static final int CELLS = 20;
    private static final float REVEAL_SHARE = 0.8f;

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private final Paint coverPaint = new Paint();
    private int scratchedCount;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(Color.GRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    /** Covers the card again and shows the view. */
    public void mask() {
        for (boolean[] row : scratched) {
            Arrays.fill(row, false);
        }
        scratchedCount = 0;
        revealed = false;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        for (int x = 0; x < CELLS; x++) {
            for (int y = 0; y < CELLS; y++) {
                if (!scratched[x][y]) {
                    canvas.drawRect(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight, coverPaint);
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        int before = scratchedCount;
        for (int h = 0; h < event.getHistorySize(); h++) {
            scratch(event.getHistoricalX(h), event.getHistoricalY(h));
        }
        scratch(event.getX(), event.getY());
        if (scratchedCount != before) {
            invalidate();
            float percent = scratchedCount / (float) (CELLS * CELLS);
            if (revealListener != null) {
                revealListener.onRevealPercentChangedListener(this, percent);
            }
            if (!revealed && percent >= REVEAL_SHARE) {
                revealed = true;
                if (revealListener != null) {
                    revealListener.onRevealed(this);
                }
            }
        }
        return true;
    }

    /** Clears the cells under a finger of one cell's radius around (x, y). */
    private void scratch(float x, float y) {
        int cellX = (int) (x * CELLS / getWidth());
        int cellY = (int) (y * CELLS / getHeight());
        for (int i = cellX - 1; i <= cellX + 1; i++) {
            for (int j = cellY - 1; j <= cellY + 1; j++) {
                if (i >= 0 && j >= 0 && i < CELLS && j < CELLS && !scratched[i][j]) {
                    scratched[i][j] = true;
                    scratchedCount++;
                }
            }
        }
    }
}
