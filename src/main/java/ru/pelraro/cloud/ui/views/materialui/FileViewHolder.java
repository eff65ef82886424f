package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;
import java.util.concurrent.Future;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.ui.widget.CircleProgressBar;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.cache.CacheEntry;

/**
 * A file row of the files list: type icon and thumbnail, name, size and date texts, transfer
 * progress and the row's action and menu buttons.
 */
public class FileViewHolder extends DeeplinkThumbHolder implements MediaItemHolder {
    public final TextView nameView;
    public final TextView sizeView;
    public final TextView dateView;
    public final TextView descriptionView;
    public final View iconContainer;
    public final ImageView iconView;
    public final View flagIcon;
    public final View stateIcon;
    public final View tagView;
    public final View labelView;
    public final View badgeView;
    public final View selectionMark;
    public final View sharedMark;
    public final View actionButton;
    public final ImageView actionIcon;
    public final View menuButton;
    public final CircleProgressBar progressView;
    private final SimpleDraweeView thumbView;
    /** The file type code the row was bound with (mime code 3 is video). */
    public int iconType;
    /**
     * The same views under the names other lists use: titleText is the name, statusView the state
     * icon, selectionIndicator the selection mark, contentContainer the row, sizeText / dateText /
     * sizeAndDateText the size, date and description texts. The row layout has no check or
     * selection buttons of its own, so selectionButton is the type icon, selectionButtonAlt the
     * thumbnail and checkView the menu button: taps set on them land on those views.
     */
    public final TextView titleText;
    public final View statusView;
    public final View selectionIndicator;
    public final View contentContainer;
    public final TextView sizeText;
    public final TextView dateText;
    public final TextView sizeAndDateText;
    public final ImageView selectionButton;
    public final ImageView selectionButtonAlt;
    public final View checkView;
    /** The file type code with its flags, as the other lists store it. */
    public int fileFlags;
    /** Shown while a thumbnail loads; the error view when it failed. */
    public final View thumbPlaceholder;
    public final View thumbError;
    /** The pending thumbnail load of the bound file, if any. */
    public Future<?> thumbTask;

    public FileViewHolder(View itemView) {
        super(itemView);
        rootLayout = itemView;
        thumbView = itemView.findViewById(R.id.file_row_thumbnail);
        thumbnail = thumbView;
        nameView = itemView.findViewById(R.id.file_row_name);
        sizeView = itemView.findViewById(R.id.file_row_size);
        dateView = itemView.findViewById(R.id.file_row_date);
        descriptionView = itemView.findViewById(R.id.file_row_description);
        iconContainer = itemView.findViewById(R.id.file_row_icon_container);
        iconView = itemView.findViewById(R.id.file_row_icon);
        flagIcon = itemView.findViewById(R.id.file_row_flag_icon);
        stateIcon = itemView.findViewById(R.id.file_row_state_icon);
        tagView = itemView.findViewById(R.id.file_row_tag);
        labelView = itemView.findViewById(R.id.file_row_label);
        badgeView = itemView.findViewById(R.id.file_row_badge);
        selectionMark = itemView.findViewById(R.id.file_row_selection_mark);
        sharedMark = itemView.findViewById(R.id.file_row_shared_mark);
        actionButton = itemView.findViewById(R.id.file_row_action_button);
        actionIcon = itemView.findViewById(R.id.file_row_action_icon);
        menuButton = itemView.findViewById(R.id.file_row_menu_button);
        progressView = itemView.findViewById(R.id.file_row_progress);
        titleText = nameView;
        statusView = stateIcon;
        selectionIndicator = selectionMark;
        contentContainer = rootLayout;
        sizeText = sizeView;
        dateText = dateView;
        sizeAndDateText = descriptionView;
        selectionButton = iconView;
        selectionButtonAlt = thumbView;
        checkView = menuButton;
        thumbPlaceholder = itemView.findViewById(R.id.file_row_placeholder);
        thumbError = itemView.findViewById(R.id.file_row_thumb_error);
        selectionOverlay = itemView.findViewById(R.id.file_row_selection_overlay);
    }

    /** Shows the icon the map holds for the key (key 0 when the key has none) in the type icon view. */
    public void bindIcon(Map<Integer, FileUtils.IconResources> icons, int key, int attrs) {
        FileUtils.IconResources res = icons.get(key);
        if (res == null) {
            res = icons.get(0);
        }
        if (res != null) {
            iconView.setImageResource(res.iconRes);
        }
    }

    /** The same as {@link #bindIcon}, under the name other lists call. */
    public void setFileIcon(Map<Integer, FileUtils.IconResources> icons, int key, int attrs) {
        bindIcon(icons, key, attrs);
    }

    /** A present bitmap is shown in the thumbnail view; without one the view stays as it was. */
    @Override
    public void onCacheEntryBound(CacheEntry entry) {
        if (entry.bitmap != null) {
            thumbView.setVisibility(View.VISIBLE);
            thumbView.setImageBitmap(entry.bitmap);
        }
    }

    /** Hides the transfer progress and clears the action icon a previous bind left. */
    public void resetState() {
        progressView.setVisibility(View.GONE);
        actionIcon.setImageDrawable(null);
    }

    @Override
    public void reset() {
        thumbView.setController(null);
    }

    @Override
    public ImageView getThumbView() {
        return thumbView;
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public boolean isVideo() {
        return FileStateCodes.isVideo(iconType);
    }

    @Override
    public void setController(DraweeController controller) {
        thumbView.setController(controller);
    }
}
