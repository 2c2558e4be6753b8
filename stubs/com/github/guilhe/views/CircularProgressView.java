// Stand-in for guilhe's CircularProgressView (not served here): a ring whose arc fills to the progress, 0 to 100.
package com.github.guilhe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress = 0f;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    /**
     * Custom attributes in attrs are never read, so the ring is always 8 dp thick, grey with a
     * blue arc. The library's view takes its colours and thickness from XML.
     */
    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(33, 150, 243));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        // Keep the ring round and centred when the view is not square.
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        bounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // The arc starts at the top and runs clockwise.
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, progressPaint);
    }
}
