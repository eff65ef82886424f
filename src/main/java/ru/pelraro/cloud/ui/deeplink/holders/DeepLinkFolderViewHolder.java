/*
 * Binds a DeepLinkObject into a DetailedItemHolder list row that shows only the name, the mime
 * icon, and a check view that serves as the menu button. Each bind hides the thumbnail, icon view,
 * badge, status and secondary text. A null object resets the row and clears its click listeners.
 */
package ru.pelraro.cloud.ui.deeplink.holders;

import android.view.View;
import android.widget.Checkable;

import java.text.Normalizer;

import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.ui.views.materialui.DetailedItemHolder;

public class DeepLinkFolderViewHolder extends DeepLinkViewHolder<DetailedItemHolder> {

    private void bindMimeIcon(DeepLinkObject obj, boolean selected) {
        if (mimeTypeIcons == null) return;
        int mime;
        if (obj != null) {
            mime = obj.fileMimeType;
        } else {
            mime = 0;
        }

        // flag bit marking the selected variant of the icon
        if (selected) {
            mime |= 0x4000;
        }

        final boolean infected = obj != null && obj.isInfected();
        holder.showMimeIcon(mimeTypeIcons, mime, infected);
    }

    public void bind(DeepLinkObject obj, boolean isChecked, boolean isPortrait, boolean isRoot){
        if (obj == null) {
            reset();
            // The placeholder uses the unselected icon whatever isChecked is.
            bindMimeIcon(null, false);
            bindClickListeners(holder.selectIcon, holder.checkView, true, isRoot);
            return;
        }

        holder.thumbnailView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.GONE);

        // Badge and status views can be absent from a layout, hence the null checks.
        if (holder.badgeText != null)
            holder.badgeText.setVisibility(View.GONE);

        if (holder.statusText != null)
            holder.statusText.setVisibility(View.GONE);

        if (holder.contentContainer instanceof Checkable) {
            ((Checkable) holder.contentContainer).setChecked(isChecked);
        }

        // NFC normalisation composes decomposed characters: an 'e' followed by a combining acute
        // accent becomes the single character 'é'.
        holder.primaryText.setText(Normalizer.normalize(obj.getName(), Normalizer.Form.NFC));

        holder.secondaryText.setVisibility(View.GONE);

        holder.checkView.setFocusable(false);
        // Visible only in landscape on an unchecked row; setFocusable(false) above keeps it out of
        // focus traversal.
        holder.checkView.setVisibility(!isPortrait && !isChecked ? View.VISIBLE : View.GONE);
        bindClickListeners(holder.selectIcon, holder.checkView, false, isRoot);

        bindMimeIcon(obj, isChecked);
    }

    @Override
    public void reset() {
        holder.reset();
    }
}
