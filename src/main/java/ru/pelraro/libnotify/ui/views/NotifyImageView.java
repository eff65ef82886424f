/*
 * Stacks a ProgressBarWithDelay, which starts hidden, under a full-size ImageView inside one
 * FrameLayout. Each constructor builds the same two children in the same order. Callers reach both
 * through public fields.
 */
package ru.pelraro.libnotify.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import res.Layout;

public class NotifyImageView extends FrameLayout {


    public ProgressBarWithDelay progressBar;
    public ImageView imageView;

    public NotifyImageView(Context context) {
        super(context);
        // The inflated layout's root must be a ProgressBarWithDelay for this cast to work. With
        // attachToRoot false, it is added by hand next.
        progressBar = (ProgressBarWithDelay) LayoutInflater.from(context).inflate(Layout.progressBarWithDelay, this, false);
        addView(progressBar);
        imageView = new ImageView(context, null, 0);
        // MATCH_PARENT makes the image fill the frame. It is added last, so it is drawn above the
        // progress bar.
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView);
    }

    public NotifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = (ProgressBarWithDelay) LayoutInflater.from(context).inflate(Layout.progressBarWithDelay, this, false);
        addView(progressBar);
        // Passing this view's attrs means XML attributes set on it also apply to the inner
        // ImageView.
        imageView = new ImageView(context, attrs, 0);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView);
    }

    public NotifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = (ProgressBarWithDelay) LayoutInflater.from(context).inflate(Layout.progressBarWithDelay, this, false);
        addView(progressBar);
        // The default style attribute is forwarded to the inner ImageView together with the attrs.
        imageView = new ImageView(context, attrs, defStyleAttr);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView);
    }

    public NotifyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, String x, ImageView y) {
        super(context, attrs, defStyleAttr, defStyleRes);
        progressBar = (ProgressBarWithDelay) LayoutInflater.from(context).inflate(Layout.progressBarWithDelay, this, false);
        addView(progressBar);
        // The defStyleRes given to the frame is not passed on to the inner ImageView, which only
        // receives attrs and defStyleAttr.
        imageView = new ImageView(context, attrs, defStyleAttr);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView);
    }



}
