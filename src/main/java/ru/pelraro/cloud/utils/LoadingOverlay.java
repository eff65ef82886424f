/*
 * Covers an activity with a full-window overlay by adding a FrameLayout to the window's decor view
 * and inflating a progress layout into it, and lets callers show or hide that overlay. Only a weak
 * reference to the view is held, so this object does not keep the view alive.
 */
package ru.pelraro.cloud.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import ru.pelraro.cloud.R;

public class LoadingOverlay {
    private WeakReference<View> overlayView;

    public LoadingOverlay(Activity activity) {
        this(activity, 2131624759);
    }

    public LoadingOverlay(Activity activity, int progressLayoutId) {

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup overlay = new FrameLayout(activity);
        // The frame is added on top of the decor view's existing children and fills it completely.
        rootView.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = activity.getLayoutInflater();
        overlay.addView(inflater.inflate(progressLayoutId, overlay, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The inflated layout must contain R.id.progress_overlay. Otherwise preventTap is null and
        // the next line throws.
        View preventTap = activity.findViewById(R.id.progress_overlay);
        // An empty listener makes the view clickable, so taps on it are consumed and do not reach
        // the views underneath.
        preventTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        overlayView = new WeakReference<>(preventTap);
    }

    public boolean isShown() {
        // Returns false once the view has been collected, as well as when it is hidden.
        View overlay = overlayView.get();
        return overlay != null && overlay.getVisibility() == View.VISIBLE;
    }

    public void setShown(boolean isShow) {
        View overlay = overlayView.get();
        if (overlay != null) {
            // GONE rather than INVISIBLE is used, so the hidden overlay takes no layout space and
            // receives no touches. After the view is collected, this call does nothing.
            overlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
