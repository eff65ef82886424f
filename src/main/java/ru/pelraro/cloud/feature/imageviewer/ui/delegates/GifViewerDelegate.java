/*
 * Plays an animated GIF in a GifAnimationView and hides the placeholder when content is set.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.delegates;

import android.view.View;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.GifAnimationView;

public class GifViewerDelegate extends BaseViewerDelegate {
    private GifAnimationView gifView;

    @Override
    public int getLayoutId() {
        return R.layout.imageviewer_gif_layout;
    }

    /**
     * The result must be a String passed to setMovieFromUri. Any other type throws
     * ClassCastException. The animate flag is ignored.
     */
    @Override
    public void setContent(final Object result, final boolean animate) {
        super.setContent(result, animate);
        gifView.setMovieFromUri((String) result);
    }

    @Override
    public void bindView(final View rootView) {
        super.bindView(rootView);
        gifView = rootView.findViewById(R.id.gifview);

    }

    /**
     * Zero, so this delegate asks for no fade.
     */
    @Override
    public long getFadeDuration() {
        return 0;
    }

    @Override
    public View getView() {
        return gifView;
    }

}
