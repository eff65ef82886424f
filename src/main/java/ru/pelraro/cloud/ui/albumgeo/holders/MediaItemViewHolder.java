/*
 * Binds one media file tile of the geo album list. The tile loads the file's thumbnail through
 * ThumbBind, and shows a status icon for typeThree files and an overlay with footer for encrypted
 * ones. A tap sends code 1 and a long press sends code 2 to the listener, each with the row's
 * adapter position. Selection mode and checked state go to a SelectionThumbManager, which works on
 * the check image, the thumbnail and the whole row.
 */
package ru.pelraro.cloud.ui.albumgeo.holders;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import clicks.ClickAction;
import app.fileid.FileIdFactory;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.album.files.data.MediaItem;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.views.materialui.RecipeConverter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.ui.views.materialui.holders.managers.SelectionThumbManager;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

public class MediaItemViewHolder extends holders.BaseSearchViewHolder<BaseInfo> implements RecipeConverter {

    /**
     * Shared loader passed in by the adapter; each bind starts a thumbnail request with it.
     */
    private final ThumbBind thumbBind;
    private SimpleDraweeView thumbView;
    private ImageView selectionCheck;
    private ImageView statusIcon;
    private ImageView overlayView;
    private ImageView badgeIcon;
    private View overlayFooter;

    /**
     * Drives the checkbox and the thumbnail look in selection mode; 2 turns the mode on and 1
     * turns it off.
     */
    private SelectionThumbManager selectionManager;

    public MediaItemViewHolder(View itemView, ThumbBind thumbBind, OnItemMovedListener onItemMovedListener) {
        super(itemView, onItemMovedListener);
        this.thumbBind = thumbBind;

        thumbView = (SimpleDraweeView) itemView.findViewById(R.id.image_thumb);
        selectionCheck = (ImageView) itemView.findViewById(R.id.checkbox);
        statusIcon = itemView.findViewById(R.id.image_status);

        badgeIcon = itemView.findViewById(R.id.badge);
        overlayView = itemView.findViewById(R.id.overlay);
        overlayFooter = itemView.findViewById(R.id.footer);

        selectionManager = new SelectionThumbManager(selectionCheck, thumbView, itemView);
    }

    @Override
    public void reset() {
        // Clearing the controller when the row is recycled keeps the last file's image from
        // showing in the new row.
        thumbView.setController(null);
    }

    /**
     * The overlay and its footer always change together.
     */
    private void setOverlayVisible(boolean shown) {
        if (shown) {
            overlayView.setVisibility(View.VISIBLE);
            overlayFooter.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
            overlayFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectionMode(boolean b) {
        // 2 when selection mode is on, 1 when it is off
        selectionManager.setMode(b ? 2 : 1);
    }

    @Override
    public void setChecked(boolean b, boolean animation) {
        selectionManager.setChecked(b, animation);
    }

    @Override
    public void bind(BaseInfo _info) {
        MediaItem item = (MediaItem) _info;
        // Holders are recycled, so visibility left over from an earlier file is reset before the
        // new file's flags are applied.
        overlayView.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        badgeIcon.setVisibility(View.GONE);
        CloudFile file = item.getCloudFile();
        FileId fileId = FileIdFactory.fromCloudFile(file);
        // The typeThree flag and the GEO_SCREEN source go with the request; the callback is null,
        // so no one hears when loading ends.
        thumbBind.loadFileWithCallback(thumbView, fileId, item.getCloudFile().isTypeThree(), ThumbRequestSource.GEO_SCREEN, null);

        // The status icon follows the typeThree flag on every bind, so a recycled row never keeps
        // a stale icon.
        if (file.isTypeThree()) {
            ViewUtils2.setVisible(statusIcon, true);
        } else {
            ViewUtils2.setVisible(statusIcon, false);
        }
        // Encrypted files get the overlay and footer; all other files have them hidden.
        if (file.isEncrypted()) {
            setOverlayVisible(true);
        } else {
            setOverlayVisible(false);
        }
        itemView.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                itemListener.onItemMoved(1, getAdapterPosition());
            }
        });

        // Returning true consumes the long press, so no click follows it; code 2 tells the
        // listener it was a long press.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemListener.onItemMoved(2, getAdapterPosition());
                return true;
            }
        });
    }
}
