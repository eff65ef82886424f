package ru.pelraro.cloud.documents.ui.main.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text that fades in and out while shown, telling that recognition is in progress. */
public class FlakingText extends AppCompatTextView {

    private ObjectAnimator animator;

    public FlakingText(Context context) {
        this(context, null);
    }

    public FlakingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ObjectAnimator.ofFloat(this, ALPHA, 1f, 0.3f);
        animator.setDuration(800);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setAlpha(1f);
        super.onDetachedFromWindow();
    }
}
