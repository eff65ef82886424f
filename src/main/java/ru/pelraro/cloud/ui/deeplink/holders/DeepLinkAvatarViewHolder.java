/*
 * Binds a DeepLinkObject into an AvatarItemView row: name, formatted size and date, mime icon,
 * checked state, actor avatar, thumbnail and state badge. A null object turns the row into an
 * inert placeholder. Click handling comes from DeepLinkViewHolder. The thumbnail and avatar are
 * loaded through the injected FilesThumbLoader and ThumbBind.
 */
package ru.pelraro.cloud.ui.deeplink.holders;

import android.text.SpannableString;
import android.view.View;
import android.widget.Checkable;

import java.util.Date;

import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.models.uri.DeepLinkThumbUri;
import ru.pelraro.cloud.library.extensions.view.ViewKt;
import ru.pelraro.cloud.ui.views.materialui.AvatarItemView;
import ru.pelraro.cloud.utils.AvatarManager;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

public class DeepLinkAvatarViewHolder extends DeepLinkViewHolder<AvatarItemView> {
    private final FilesThumbLoader filesThumbLoader;
    private final ThumbBind thumbBind;

    public DeepLinkAvatarViewHolder(FilesThumbLoader filesThumbLoader, ThumbBind thumbBind) {
        super();
        this.filesThumbLoader = filesThumbLoader;
        this.thumbBind = thumbBind;
    }

    private void bindActor(DeepLinkObject obj, boolean selected) {
        String actor = obj.getActor();
        // Without an actor the avatar view is hidden, so a reused row shows no avatar left from an
        // earlier item.
        if (actor != null) {
            String avatarUrl = AvatarManager.buildAvatarUrl(actor, null);
            thumbBind.loadSource(holder.avatarView, avatarUrl, ThumbRequestSource.DEEPLINK_AVATAR);
            holder.avatarView.setVisibility(View.VISIBLE);
        } else {
            holder.avatarView.setVisibility(View.GONE);
        }
    }

    private void bindIcon(DeepLinkObject obj, boolean selected) {
        // With no icon map set, the icon is left as it was.
        if (mimeTypeIcons == null) return;
        int mime;
        if (obj != null) {
            mime = obj.fileMimeType;
        } else {
            mime = 0;
        }

        // flag bit marking the selected variant of the icon
        if (selected) {
            // For example, a fileMimeType of 5 becomes 5 | 0x4000 = 16389 when selected.
            mime |= 0x4000;
        }

        final boolean infected = obj != null && obj.isInfected();
        holder.showMimeIcon(mimeTypeIcons, mime, infected);
    }

    public void bind(DeepLinkObject obj, boolean isChecked, boolean isPortrait, boolean isRoot){
        // Placeholder path: resets the view, shows the placeholder, draws the icon for mime 0 and
        // clears every click listener, so the empty row ignores taps.
        if (obj == null) {
            reset();
            holder.placeholderView.setVisibility(View.VISIBLE);
            bindIcon(null, isChecked);
            bindClickListeners(holder.selectIcon, holder.menuButton, true, isRoot);
            return;
        }

        // The checked state is set only when the container implements Checkable.
        if (holder.checkableContainer instanceof Checkable) {
            ((Checkable) holder.checkableContainer).setChecked(isChecked);
        }
        bindClickListeners(holder.selectIcon, holder.menuButton, false, isRoot);
        bindIcon(obj, isChecked);
        bindActor(obj, isChecked);
        holder.placeholderView.setVisibility(View.GONE);
        SpannableString size = FileUtils.formatSizeAndDate(holder.itemView.getContext(), obj.getSize(), new Date(obj.getTime()));
        holder.nameText.setText(obj.getName());
        holder.infoText.setText(size);


        // The menu button shows only in landscape on an unchecked row; portrait or a checked row
        // hides it.
        holder.menuButton.setVisibility(!isPortrait && !isChecked ? View.VISIBLE : View.GONE);


        holder.mimeType = obj.fileMimeType;
        holder.applyMimeType();
        // Thumbnails load only for ready or paused states; any other state clears the image
        // controller, so the view keeps no picture from a previous bind.
        if (FileStateCodes.isReadyState(obj.fileMimeType) || FileStateCodes.isPausedState(obj.fileMimeType)) {
            holder.thumbnailView.setVisibility(View.VISIBLE);
            filesThumbLoader.loadDeeplinkThumb(holder, holder.thumbnailView, DeepLinkThumbUri.create(obj, ThumbSize.ms4));
        } else {
            holder.thumbnailView.setController(null);
        }

        // The badge shows for folder and paused states and is hidden for every other state.
        ViewKt.setVisible(holder.stateBadge, FileStateCodes.isFolderState(obj.fileMimeType) || FileStateCodes.isPausedState(obj.fileMimeType));
    }

    @Override
    public void reset() {
        holder.reset();
    }
}
