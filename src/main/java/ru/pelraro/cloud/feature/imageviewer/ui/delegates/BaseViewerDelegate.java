/*
 * Shared base for viewer delegates, built around a placeholder ImageView that is looked up in
 * bindView. Subclasses call super in bindView and setContent, so the placeholder is found first
 * and then hidden when real content arrives. bindView must run before the other methods, or
 * imageView is still null.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.delegates;

import android.view.View;
import android.widget.ImageView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.FileUtils;

public abstract class BaseViewerDelegate implements ViewerDelegate {
    protected ImageView imageView;

    @Override
    public void setContent(final Object result, final boolean animate) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void showPlaceholder(final FileUtils.IconResources iconResources) {
        imageView.setImageResource(iconResources.iconRes);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindView(final View rootView) {
        imageView = rootView.findViewById(R.id.imageView);

    }
}
