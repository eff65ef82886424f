/*
 * Base holder for file rows: it declares the view fields shared by list and grid rows but looks up
 * only the overlay image and the loader layout itself.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;

import ru.pelraro.cloud.R;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class BaseItemHolder extends BaseViewHolder {
    public View rootLayout; // root layout
    public View selectionOverlay; // overlay
    public ImageView selectionCircle; // selection circle
    public View progressSpinner; // progress spinner
    public ImageView overlayImage;

    public View loaderLayout; // loader Layout
    public ImageView thumbnail; // thumbnail, the shared-element anchor of a row click

    public BaseItemHolder(View itemView) {
        super(itemView);

        // The other public views stay null until a subclass assigns them.
        overlayImage = itemView.findViewById(R.id.overlay);
        loaderLayout = itemView.findViewById(R.id.file_action_over_progress);
    }

    @Override
    protected void finalize() throws Throwable {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "ItemHolder finalize");
        super.finalize();
    }
}
