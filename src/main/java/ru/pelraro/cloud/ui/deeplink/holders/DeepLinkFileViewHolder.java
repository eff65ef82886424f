/*
 * Binds a DeepLinkObject into a FileItemView tile. Each bind resets the tile, then sets the mime
 * icon, the selection overlay and the select icon, and loads a thumbnail for ready or paused
 * files. It then shows the name and, below the root, the actor avatar for non-directory files. A
 * null object gives an inert tile with no click listeners. Clicks are wired through
 * DeepLinkViewHolder.
 */
package ru.pelraro.cloud.ui.deeplink.holders;

import android.view.View;

import storage.AddressBookStorage;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.models.uri.DeepLinkThumbUri;
import ru.pelraro.cloud.ui.views.materialui.FileItemView;
import ru.pelraro.cloud.utils.AvatarManager;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

public class DeepLinkFileViewHolder extends DeepLinkViewHolder<FileItemView> {
    private final FilesThumbLoader filesThumbLoader;
    private final ThumbBind thumbBind;

    public DeepLinkFileViewHolder(FilesThumbLoader filesThumbLoader, ThumbBind thumbBind) {
        super();
        this.filesThumbLoader = filesThumbLoader;
        this.thumbBind = thumbBind;
    }

    private void bindActor(DeepLinkObject obj, AddressBookStorage.ThumbListener thumbListener) {
        String actor = obj.getActor();
        if (actor != null) {
            String avatarUrl = AvatarManager.buildAvatarUrl(actor, null);
            thumbBind.loadSource(holder.avatarView, avatarUrl, ThumbRequestSource.DEEPLINK);
            holder.avatarView.setVisibility(View.VISIBLE);
        } else {
            holder.avatarView.setVisibility(View.GONE);
        }
    }


    /**
     * Unlike the avatar and folder binders, this adds no selection bit to the mime code;
     * bindSelection shows selection instead.
     */
    private void bindIcon(DeepLinkObject obj) {
        if (mimeTypeIcons == null) return;
        final int mime;
        if (obj != null) {
            mime = obj.fileMimeType;
        } else {
            mime = 0;
        }
        final boolean infected = obj != null && obj.isInfected();
        holder.showMimeIcon(mimeTypeIcons, mime, infected);
    }

    private void bindSelection(DeepLinkObject obj, boolean selected) {
        final int mime;
        if (obj != null) {
            mime = obj.fileMimeType;
        } else {
            mime = 0;
        }
        // Selected tiles show the overlay and the cancel icon; mime codes 1 and 3 get one overlay
        // background, and every other code gets the other.
        if (selected) {
            holder.selectionOverlay.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.basket_list_item_cancel);
            if (mime == 1 || mime == 3) {
                holder.selectionOverlay.setBackgroundResource(2131232063);
            } else {
                holder.selectionOverlay.setBackgroundResource(2131232062);
            }
        } else {
            // Unselected tiles switch back to the plain icon and hide the overlay.
            holder.selectIcon.setImageResource(R.drawable.basket_list_item);
            holder.selectionOverlay.setVisibility(View.GONE);
        }
    }

    public void bind(DeepLinkObject obj, boolean selected, boolean isPortrait, boolean isRoot, AddressBookStorage.ThumbListener thumbListener){
        // Every bind starts from a reset tile, so the thumbnail stays invisible and the status
        // view stays gone until the steps below change them.
        reset();

        if (obj == null) {
            reset();
            bindIcon(null);
            bindSelection(null, selected);
            bindClickListeners(holder.selectIcon, holder.menuButton, true, isRoot);
            return;
        }

        bindIcon(obj);
        bindSelection(obj, selected);

        holder.statusView.setVisibility(View.GONE);

        // The menu button is hidden in portrait and shown in landscape, whatever the selection
        // state.
        holder.menuButton.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        bindClickListeners(holder.selectIcon, holder.menuButton, false, isRoot);


        holder.mimeType = obj.fileMimeType;
        // Other states leave the thumbnail invisible, as reset set it.
        if (FileStateCodes.isReadyState(holder.mimeType) || FileStateCodes.isPausedState(obj.fileMimeType)) {
            holder.thumbnailView.setVisibility(View.VISIBLE);
            filesThumbLoader.loadDeeplinkThumb(holder, holder.thumbnailView, DeepLinkThumbUri.create(obj, ThumbSize.ms4));
        }

        holder.nameText.setText(obj.getName());
        holder.nameText.setVisibility(View.VISIBLE);
        // At the root, and for directories, the avatar is not bound, so its visibility stays as
        // holder.reset left it.
        if (!isRoot && !obj.isDirectory()) {
            bindActor(obj, thumbListener);
        }
    }

    @Override
    public void reset() {
        holder.reset();
        // INVISIBLE rather than GONE keeps the thumbnail's space in the layout while no image is
        // loaded.
        holder.thumbnailView.setVisibility(View.INVISIBLE);
        holder.statusView.setVisibility(View.GONE);
    }
}
