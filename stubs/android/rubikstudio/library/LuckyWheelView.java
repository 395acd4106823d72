// Stand-in for rubikstudio.library.LuckyWheelView (rubikstudio LuckyWheelView, not served): the
// calls SpinnerGameActivity makes. Draws one coloured segment per item, item 0 centred at the top
// and the rest clockwise, each with its topText; a spin turns the view so the target is on top.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<LuckyItem> items = new ArrayList<>();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        invalidate();
    }

    /**
     * Spins a few turns and stops with the segment at index at the top (the view's rotation then
     * is 360 - index * segment angle, modulo 360).
     */
    public void startLuckyWheelWithTargetIndex(int index) {
        if (items.isEmpty()) {
            return;
        }
        float sweep = 360f / items.size();
        final float target = ((360f - index * sweep) % 360f + 360f) % 360f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, getRotation() % 360f, 360f * 4 + target);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setRotation(target);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            segmentPaint.setColor(item.color);
            // Angles start at three o'clock; -90 puts the middle of segment 0 at the top.
            canvas.drawArc(oval, -90f - sweep / 2f + i * sweep, sweep, true, segmentPaint);
            if (item.topText != null) {
                canvas.save();
                canvas.rotate(i * sweep, cx, cy);
                canvas.drawText(item.topText, cx, cy - radius * 0.75f + textPaint.getTextSize() / 3f, textPaint);
                canvas.restore();
            }
        }
    }
}
