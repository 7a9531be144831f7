/*
 * A horizontal two-thumb selector that stores its selection as two fractions from 0 to 1, with
 * normalizedMin never above normalizedMax. Setters and touches turn values or x positions into
 * fractions. onDraw turns the fractions into positions inset by the thumb radius, and toValue
 * turns them back into the caller's Number type only when the listener is told. A drag starts on
 * ACTION_DOWN by choosing a thumb, follows the active pointer, and ends on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.alterel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.alterel.utils.DensityUtil;

import java.math.BigDecimal;

/**
 * Two-thumb bar selecting a range between an absolute minimum and maximum. Values map linearly
 * between them and are handed back as the same Number type (Integer, Long, Short, Byte, Float,
 * Double or BigDecimal; whole-number types are rounded).
 */
public class RangeSeekBar<T extends Number> extends View {

    /** Told of a new selected range after a drag (also while dragging if notifyWhileDragging). */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T absoluteMinValue, absoluteMaxValue;
    /**
     * Double copies of the bounds let the same arithmetic work for every Number type.
     */
    private final double absoluteMin, absoluteMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius, lineHeight;
    private double normalizedMin = 0d, normalizedMax = 1d;
    /**
     * true while the min thumb is dragged and false for the max thumb; onDraw enlarges the dragged
     * one.
     */
    private Boolean draggingMin; // null when no thumb is dragged
    private int activePointerId;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        absoluteMin = absoluteMinValue.doubleValue();
        absoluteMax = absoluteMaxValue.doubleValue();
        toValue(absoluteMin); // fails early on an unsupported Number type
        // The radius also insets both ends of the track, so a thumb at 0 or 1 is drawn fully
        // inside the view.
        thumbRadius = DensityUtil.dip2px(context, 12);
        lineHeight = DensityUtil.dip2px(context, 3);
        setFocusable(true);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /** Clamped to the absolute range and to the selected maximum. */
    public void setSelectedMinValue(T value) {
        // Example: with bounds 0 to 100 and the max at 0.6, setting 80 gives 0.8, which is held at
        // 0.6 and reads back as 60.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    /** Clamped to the absolute range and to the selected minimum. */
    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    private double normalize(T value) {
        // Equal bounds would divide by zero, so every value then maps to 0.
        if (absoluteMax == absoluteMin) return 0d;
        return Math.max(0d, Math.min(1d, (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin)));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // Whole-number types are rounded half up: bounds 0 to 10 and fraction 0.25 give 2.5, which
        // is returned as Integer 3.
        double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
        Class<?> c = absoluteMinValue.getClass();
        Number n;
        if (c == Integer.class) n = (int) Math.round(v);
        else if (c == Long.class) n = Math.round(v);
        else if (c == Short.class) n = (short) Math.round(v);
        else if (c == Byte.class) n = (byte) Math.round(v);
        else if (c == Float.class) n = (float) v;
        else if (c == Double.class) n = v;
        else if (c == BigDecimal.class) n = BigDecimal.valueOf(v);
        else throw new IllegalArgumentException("Unsupported number type " + c.getName());
        return (T) n;
    }

    private float toScreenX(double normalized) {
        // Example: width 240 and radius 12 leave 216 pixels of travel, so 0.5 lands at 12 + 108 =
        // 120.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalized(float x) {
        float span = getWidth() - 2 * thumbRadius;
        // Before layout the width is 0 and the span is negative, so any x maps to 0 instead of
        // being divided by it; otherwise x is clamped to the track.
        return span <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbRadius) / span));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width from the parent is used in full, even under AT_MOST; only an unbounded spec
        // falls back to 200dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? DensityUtil.dip2px(getContext(), 200) : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(DensityUtil.dip2px(getContext(), 40), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() * 0.5f, minX = toScreenX(normalizedMin), maxX = toScreenX(normalizedMax);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(thumbRadius, cy - lineHeight / 2, getWidth() - thumbRadius, cy + lineHeight / 2, paint);
        paint.setColor(0xFFFF4081);
        canvas.drawRect(minX, cy - lineHeight / 2, maxX, cy + lineHeight / 2, paint);
        // The dragged thumb is drawn at full radius and the other at 85 percent; with no drag,
        // both are small.
        canvas.drawCircle(minX, cy, thumbRadius * (Boolean.TRUE.equals(draggingMin) ? 1f : 0.85f), paint);
        canvas.drawCircle(maxX, cy, thumbRadius * (Boolean.FALSE.equals(draggingMin) ? 1f : 0.85f), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                float x = event.getX();
                // The nearer thumb wins. When the distances are equal: both thumbs at 1 pick min,
                // because max cannot move right; both at 0 pick max; otherwise a touch left of
                // them picks min.
                float dMin = Math.abs(x - toScreenX(normalizedMin)), dMax = Math.abs(x - toScreenX(normalizedMax));
                if (dMin != dMax) draggingMin = dMin < dMax;
                // thumbs on top of each other: at an end take the one that can move, else the touch side decides
                else draggingMin = normalizedMin == 1d || (normalizedMax != 0d && x < toScreenX(normalizedMin));
                // This keeps a scrolling parent from taking over the gesture once a drag has
                // begun.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                // Tracking on down makes the chosen thumb jump to the finger at once.
                track(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored when no drag is in progress.
                if (draggingMin != null) {
                    track(event);
                    if (notifyWhileDragging) notifyListener();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingMin != null) {
                    // A cancel keeps the last tracked position, and only a real lift moves the
                    // thumb to the final x. The listener is always told once at the end, even when
                    // notifyWhileDragging already reported the same values.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) track(event);
                    draggingMin = null;
                    setPressed(false);
                    invalidate();
                    notifyListener();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked pointer lifts, tracking moves to pointer index 1 or 0,
                // whichever is not lifting.
                if (event.getPointerId(event.getActionIndex()) == activePointerId) {
                    activePointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
                }
                break;
        }
        return true;
    }

    private void track(MotionEvent event) {
        int index = event.findPointerIndex(activePointerId);
        // findPointerIndex gives -1 when the tracked pointer is not in this event, and the update
        // is then skipped.
        if (index < 0) return;
        double n = toNormalized(event.getX(index));
        // Clamping against the other thumb keeps normalizedMin at or below normalizedMax, so a
        // thumb stops where it meets the other.
        if (draggingMin) normalizedMin = Math.min(n, normalizedMax);
        else normalizedMax = Math.max(n, normalizedMin);
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) listener.onRangeSeekBarValuesChanged(this, toValue(normalizedMin), toValue(normalizedMax));
    }
}
