/*
 * Shows an image by URI in an ImageViewWithDrawDelegates. The factory uses this delegate for HEIC
 * files when HEIC scaling is turned off.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.delegates;

import android.net.Uri;
import android.view.View;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.ImageViewWithDrawDelegates;

public class UriViewerDelegate extends BaseViewerDelegate {
    private ImageViewWithDrawDelegates imageView7;

    @Override
    public int getLayoutId() {
        return R.layout.imageviewer_plain_layout;
    }

    /**
     * The result must be a String, or the cast fails. The animate flag is ignored.
     */
    @Override
    public void setContent(final Object result, final boolean animate) {
        super.setContent(result, animate);
        imageView7.setImageURI(Uri.parse((String) result));
    }

    @Override
    public void bindView(final View rootView) {
        super.bindView(rootView);
        // The view is found under the id scaleview inside the plain layout.
        imageView7 = rootView.findViewById(R.id.scaleview);
    }

    @Override
    public long getFadeDuration() {
        return 500;
    }

    @Override
    public View getView() {
        return imageView7;
    }

}
