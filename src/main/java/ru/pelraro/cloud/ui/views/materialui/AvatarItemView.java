package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.TextView;

/**
 * A public-link file row with the sharer's avatar, a size and date line, a state badge and a
 * placeholder shown while the row's object is not loaded yet.
 */
public class AvatarItemView extends FileItemView {
    public final TextView infoText;
    public final View stateBadge;
    public final View placeholderView;
    public final View checkableContainer;

    public AvatarItemView(View itemView) {
        super(itemView);
        infoText = descriptionView;
        stateBadge = stateIcon;
        placeholderView = thumbPlaceholder;
        checkableContainer = rootLayout;
    }
}
