// Stand-in for com.smarteist.autoimageslider.SliderView (smarteist autoimageslider, not served):
// the calls NavigationPackage/HomeFragment makes. Shows the adapter's slides one at a time, draws
// a dot per slide, and once startAutoCycle is called moves on every scrollTimeInSec seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Slides change only through the auto cycle, because this view handles no touches; the library's
 * SliderView is built on a pager that lets the user swipe between slides.
 */
public class SliderView extends FrameLayout {

    // Goes to the last slide, then back to the first, and again.
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter<?> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;
    // 0 (the default): onwards, from the last slide to the first.
    private int autoCycleDirection;
    private int indicatorSelectedColor = Color.WHITE;
    private int indicatorUnselectedColor = Color.GRAY;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int position;
    private int step = 1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (position >= adapter.getCount()) {
                position = 0;
                step = 1;
            }
            show(false);
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            next();
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = sliderAdapter;
        adapter.registerDataSetObserver(observer);
        removeAllViews();
        holder = null;
        position = 0;
        step = 1;
        show(false);
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
        invalidate();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
        invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
        invalidate();
    }

    public void setScrollTimeInSec(int time) {
        scrollTimeInSec = time;
    }

    public void startAutoCycle() {
        autoCycle = true;
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    private void next() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (position + step < 0 || position + step >= count) {
                step = -step;
            }
        } else {
            // Every direction other than back-and-forth moves onwards here, whereas the library's
            // SliderView moves backwards for its left direction (1).
            step = 1;
        }
        position = (position + step) % count;
        show(true);
    }

    // Binds the slide at position into the one holder this view shows.
    private void show(boolean animate) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            removeAllViews();
            invalidate();
            return;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
        }
        if (holder.itemView.getParent() == null) {
            addView(holder.itemView);
        }
        adapter.bindViewHolder(holder, position);
        if (animate && transformAnimation == SliderAnimations.SIMPLETRANSFORMATION && getWidth() > 0) {
            holder.itemView.setTranslationX(step * getWidth());
            holder.itemView.animate().translationX(0).setDuration(400).start();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cycle stops with the screen and starts again if the view comes back.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = adapter == null ? 0 : adapter.getCount();
        if (count < 2) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        float spacing = radius * 4;
        float cy = getHeight() - radius * 4;
        float startX = (getWidth() - spacing * (count - 1)) / 2f;
        indicatorPaint.setColor(indicatorUnselectedColor);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, radius, indicatorPaint);
        }
        float cx = startX + position * spacing;
        indicatorPaint.setColor(indicatorSelectedColor);
        if (indicatorAnimation == IndicatorAnimationType.WORM) {
            canvas.drawRoundRect(cx - radius * 2, cy - radius, cx + radius * 2, cy + radius, radius, radius, indicatorPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, indicatorPaint);
        }
    }
}
