/*
 * Shows zoomable images in a SubsamplingScaleImageView. setContent accepts a String URI or a
 * Bitmap and picks between loading with a preview, replacing an image, or setting one. bindView
 * wires two listeners. Zoom changes are divided by the minimum scale and passed to the listener
 * given through setZoomListener. Clicks on the image are forwarded to the root view.
 */
package ru.pelraro.cloud.feature.imageviewer.ui.delegates;

import android.graphics.Bitmap;
import android.view.View;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.subscaleview.ImageSource2;
import ru.pelraro.cloud.imageviewer.subscaleview.SubsamplingScaleImageView;

public class SubsamplingViewerDelegate extends BaseViewerDelegate {
    private SubsamplingScaleImageView scaleView;

    @Override
    public int getLayoutId() {
        return R.layout.imageviewer_item_layout;
    }

    /**
     * This listener must be set before the first zoom change, because the callback calls it
     * without a null check.
     */
    private SubsamplingScaleImageView.OnZoomChangedListener zoomListener;

    @Override
    public void setContent(final Object result, final boolean animate) {
        super.setContent(result, animate);
        ImageSource2 source;
        if (result instanceof String) {
            source = ImageSource2.uri((String) result);

        } else if (result instanceof Bitmap) {
            source = ImageSource2.bitmap((Bitmap) result);
        } else {
            // A null result also ends up here, and result.getClass() then throws
            // NullPointerException instead of this exception.
            throw new IllegalStateException("Unsupported image result type " + result.getClass());
        }
        if (!animate) {
            // Without animation, the image is set together with an empty preview source.
            scaleView.setImageWithPreview(ImageSource2.of(null), source);
        } else {
            // With animation, an image already present is replaced. An empty view gets a first
            // image.
            if (scaleView.getImageSource() != null) {
                scaleView.replaceImage(source);
            } else {
                scaleView.setImage(source);
            }
        }
    }

    @Override
    public void bindView(final View rootView) {
        super.bindView(rootView);
        scaleView = rootView.findViewById(R.id.scaleview);
        scaleView.setOnZoomChangedListener(new SubsamplingScaleImageView.OnZoomChangedListener() {
            @Override
            public void onZoomChanged(float zoom) {
                scaleView.getMinScale();
                // This makes the reported zoom relative to the fully zoomed-out scale. For
                // example, with a minimum scale of 0.5 and a zoom of 1.0, the listener receives
                // 2.0.
                float normalizedZoom = zoom / scaleView.getMinScale();
                zoomListener.onZoomChanged(normalizedZoom);
            }
        });
        // Taps on the scale view are forwarded to the root view, so the root's own click listener
        // handles them.
        scaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                rootView.callOnClick();
            }
        });
    }

    @Override
    public long getFadeDuration() {
        return 500;
    }


    /**
     * This can be called before or after bindView, because the callback reads the field only when
     * a zoom happens.
     */
    public void setZoomListener(final SubsamplingScaleImageView.OnZoomChangedListener zoomChangedListener) {
        this.zoomListener = zoomChangedListener;
    }

    @Override
    public View getView() {
        return scaleView;
    }

}
