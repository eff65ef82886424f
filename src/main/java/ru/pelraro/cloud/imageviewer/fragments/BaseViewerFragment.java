/*
 * Base for image viewer pages that switches between the content, error and progress areas of a
 * shared layout. onViewCreated looks the three areas up by id and hides error and progress. The
 * visibility helpers read these fields, so subclasses must call super.onViewCreated before using
 * them. Each layout must contain content_area, errorArea and progressArea, or the setVisibility
 * calls there throw.
 */
package ru.pelraro.cloud.imageviewer.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.PermissionsFragment;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;

public abstract class BaseViewerFragment extends PermissionsFragment {

    protected View contentArea;
    protected ErrorAreaView errorArea;
    protected View progressArea;

    public BaseViewerFragment() {
    }

    protected boolean isContentVisible() {
        return (contentArea.getVisibility() == View.VISIBLE);
    }

    protected void setContentAlpha(float alpha) {
    }

    protected void setContentVisible(boolean visible) {
        // Hiding uses GONE, so the area also gives up its space in the layout.
        contentArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setErrorVisible(boolean visible) {
        errorArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setProgressVisible(boolean visible) {
        progressArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the load's percentage on the progress area when it is a progress bar. */
    protected void setLoadProgress(int percent) {
        // Only a ProgressBar receives the value; any other view used as progressArea ignores the
        // call.
        if (progressArea instanceof ProgressBar) {
            ((ProgressBar) progressArea).setProgress(percent);
        }
    }

    protected void setScreenTitle(String title) {
        // getActivity is null while the fragment is detached, and then the title is left
        // unchanged.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentArea = view.findViewById(R.id.content_area);

        errorArea = (ErrorAreaView) view.findViewById(R.id.errorArea);
        progressArea = view.findViewById(R.id.progressArea);

        errorArea.setVisibility(View.GONE);
        progressArea.setVisibility(View.GONE);
    }

}
