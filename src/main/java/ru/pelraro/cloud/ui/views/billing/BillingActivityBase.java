package ru.pelraro.cloud.ui.views.billing;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ru.pelraro.cloud.base.ActivityPresenterContract;
import ru.pelraro.cloud.base.PresenterActivity;
import ru.pelraro.cloud.ui.views.materialui.progress.IOverlayProgressController;

/**
 * Base of the billing and promo tariff screens: a presenter activity whose billing fragments show
 * a progress overlay through it (setLoading) and that receives the result of its dialogs.
 */
public abstract class BillingActivityBase<P extends ActivityPresenterContract> extends PresenterActivity<P>
        implements IOverlayProgressController {

    private View progressOverlay;

    /** Shows or hides a progress indicator over the whole screen; it blocks touches while shown. */
    public void showProgress(boolean show) {
        if (progressOverlay == null) {
            if (!show) {
                return;
            }
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            FrameLayout overlay = new FrameLayout(this);
            overlay.setClickable(true);
            overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressOverlay = overlay;
        }
        progressOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            progressOverlay.bringToFront();
        }
    }

    @Override
    public void setLoading(boolean show) {
        showProgress(show);
    }

    /** The positive button of a dialog shown for requestCode; true when handled. */
    public boolean onDialogPositiveClick(int requestCode, Bundle data) {
        return false;
    }

    /** The negative button of a dialog shown for requestCode; true when handled. */
    public boolean onDialogNegativeClick(int requestCode, Bundle data) {
        return false;
    }
}
