/*
 * Draws a column of adapter items centred on currentItem and turns vertical drags into
 * setCurrentItem calls. setCurrentItem is the only place currentItem changes and the only place
 * change listeners are told. Scroll listeners hear just the start and end of a drag, bracketed by
 * the scrolling flag. Layout depends on the adapter, the label and visibleItems, so their setters
 * request a new layout as well as a redraw.
 */
package cydavio.myWheel;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import cydavio.WondrousDoorHidenGaap.R;

/**
 * A vertical picker: the current item sits in the middle row on the wheel_val band, with
 * visibleItems rows shown in all. A vertical drag moves the selection one item per row height.
 *
 * Change listeners fire whenever the current item really changes: from setCurrentItem, from
 * setAdapter when the new adapter is too short for the current index (the selection moves to
 * the new last item), and for every row passed while dragging. Setting the item it already
 * has fires nothing, so setCurrentItem(0) on a wheel already at 0 is silent.
 */
public class WheelView extends View {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFF000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float additionalItemHeight;
    private final Drawable background;
    private final Drawable band;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private WheelAdapter adapter;
    private String label = "";
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;

    private float downY;
    private int downItem;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // sp is one scale-independent pixel in pixels, so the defaults are 22sp text and 12sp of
        // extra row height unless the layout sets them.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        paint.setTextSize(a.getDimension(R.styleable.WheelView_textSize, 22 * sp));
        additionalItemHeight = a.getDimension(R.styleable.WheelView_additionalItemHeight, 12 * sp);
        a.recycle();
        background = context.getResources().getDrawable(R.drawable.wheel_bg, context.getTheme());
        band = context.getResources().getDrawable(R.drawable.wheel_val, context.getTheme());
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        // Only a too-short adapter moves the selection, and it goes through setCurrentItem so
        // listeners hear of it; an empty adapter leaves currentItem as it was.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        // Null is stored as "" so the length checks in onMeasure and onDraw need no null test.
        this.label = label == null ? "" : label;
        requestLayout();
        invalidate();
    }

    /** Wraps the index when cyclic, clamps it otherwise; ignored while there are no items. */
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // For 5 items, cyclic turns -1 into 4 and 7 into 2; otherwise -3 becomes 0 and 9 becomes
        // 4.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // Listeners run over a copy, so one of them may add listeners while being told without
        // breaking the loop.
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getRowHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = Math.max(fm.descent - fm.ascent, paint.getTextSize());
        // The row is never under one pixel, which keeps the division in followFinger finite.
        return Math.max(1f, textHeight + additionalItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getCount(); i++) {
            textWidth = Math.max(textWidth, paint.measureText(adapter.getItem(i)));
        }
        float labelWidth = label.length() == 0 ? 0 : paint.getTextSize() / 2 + paint.measureText(label);
        // The label width is counted twice so the items stay centred while the label sits on their
        // right; one more text size gives a side margin.
        int width = (int) Math.ceil(textWidth + 2 * labelWidth + paint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(visibleItems * getRowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float rowHeight = getRowHeight();
        float centerY = h / 2f;
        background.setBounds(0, 0, w, h);
        background.draw(canvas);
        band.setBounds(0, Math.round(centerY - rowHeight / 2), w, Math.round(centerY + rowHeight / 2));
        band.draw(canvas);

        int count = getCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so this shift puts the middle of the glyphs,
        // not the baseline, on each row's centre line.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        float centerX = w / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        // Rows run from -half to half around the current item, so an even visibleItems such as 4
        // still draws 5 rows, the outer two partly off the view.
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? SELECTED_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == 0);
            canvas.drawText(adapter.getItem(index), centerX, centerY + i * rowHeight + baselineShift, paint);
        }
        if (label.length() > 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            // The label starts a quarter text size to the right of the selected item's text, which
            // is centred on centerX.
            float x = centerX + paint.measureText(adapter.getItem(currentItem)) / 2 + paint.getTextSize() / 4;
            canvas.drawText(label, x, centerY + baselineShift, paint);
        }
        // This undoes the selected row's bold in case it was the last row drawn, as with a single
        // visible row.
        paint.setFakeBoldText(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            // With no items the drag handling is skipped and the default View handling decides.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            downItem = currentItem;
            // Returning true on down is what makes the view receive the move and up events of the
            // gesture.
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!scrolling) {
                scrolling = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag once the wheel
                    // has started moving.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingStarted(this);
                }
            }
            followFinger(event.getY());
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (scrolling) {
                // Up applies the final finger position; cancel keeps whatever the last move set.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    followFinger(event.getY());
                }
                scrolling = false;
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingFinished(this);
                }
            }
            // A tap with no move event never set scrolling, so it fires no scroll listeners and
            // changes nothing.
            return true;
        default:
            return true;
        }
    }

    /** Dragging up by one row height shows the next item; dragging down, the previous one. */
    private void followFinger(float y) {
        // Measured from the down point, not from the last move, so rounding never builds up: with
        // 40-pixel rows, moving from y 300 to 230 gives 70/40 = 1.75, rounded to 2 rows forward. A
        // jump of several rows in one event gives a single change call from the old item to the
        // new one.
        int rows = Math.round((downY - y) / getRowHeight());
        setCurrentItem(downItem + rows);
    }
}
