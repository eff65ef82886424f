/*
 * Shows content through a Fresco SimpleDraweeView, and the placeholder handling comes from the
 * base class.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.delegates;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.ViewUtils2;

public class DraweeViewerDelegate extends BaseViewerDelegate {
    private SimpleDraweeView draweeView;

    @Override
    public int getLayoutId() {
        return R.layout.imageviewer_gif_fresco_layout;
    }

    @Override
    public void setContent(final Object result, final boolean animate) {
        super.setContent(result, animate);
        draweeView.setImageURI("file://" + result);
    }

    @Override
    public void bindView(final View rootView) {
        super.bindView(rootView);
        draweeView = (SimpleDraweeView) ViewUtils2.findView(rootView, R.id.drawee_view);

    }

    /**
     * Zero means this delegate asks for no fade.
     */
    @Override
    public long getFadeDuration() {
        return 0;
    }

    @Override
    public View getView() {
        return draweeView;
    }

}
