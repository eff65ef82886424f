package ru.pelraro.cloud.imageviewer.fragments;

import android.os.Bundle;
import android.view.View;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.PermissionsFragment;
import ru.pelraro.cloud.ui.widget.ErrorAreaView;
import ru.pelraro.cloud.utils.DeviceUtils;

/**
 * Base of the media viewer pages: binds the content, error and progress areas of the page layout
 * and switches them.
 */
public abstract class ViewerBaseFragment extends PermissionsFragment {

    protected View mContentArea;
    protected ErrorAreaView mErrorArea;
    protected View mProgressArea;

    protected boolean isContentVisible() {
        return mContentArea != null && mContentArea.getVisibility() == View.VISIBLE;
    }

    protected boolean isErrorVisible() {
        return mErrorArea != null && mErrorArea.getVisibility() == View.VISIBLE;
    }

    protected void setContentVisible(boolean visible) {
        setAreaVisible(mContentArea, visible);
    }

    protected void setErrorVisible(boolean visible) {
        setAreaVisible(mErrorArea, visible);
    }

    protected void setProgressVisible(boolean visible) {
        setAreaVisible(mProgressArea, visible);
    }

    /** Shows or hides the page's overlay view (id overlay) when its layout has one. */
    protected void setOverlayVisible(boolean visible) {
        View view = getView();
        setAreaVisible(view != null ? view.findViewById(R.id.overlay) : null, visible);
    }

    protected void setTitleText(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    protected boolean isLandscape() {
        return DeviceUtils.isLandscape(requireContext());
    }

    protected boolean isLargeScreen() {
        return DeviceUtils.isLargeScreen(requireContext());
    }

    private static void setAreaVisible(View area, boolean visible) {
        if (area != null) {
            area.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContentArea = view.findViewById(R.id.content_area);
        mErrorArea = view.findViewById(R.id.errorArea);
        if (mErrorArea == null) {
            // the PDF page's layout names its error area error_area, as its binding reads it
            mErrorArea = view.findViewById(R.id.error_area);
        }
        mProgressArea = view.findViewById(R.id.progressArea);
        // Error and progress start hidden; the content area keeps its layout visibility.
        setAreaVisible(mErrorArea, false);
        setAreaVisible(mProgressArea, false);
    }
}
