/*
 * A list row for one cloud folder, showing its ellipsized name, an icon chosen by its auto-upload
 * folder type and an optional check badge. bindItem reads everything from the current folder and
 * showCheckmark, so setFolder and setSelected2 only show after the next bind. The index ties the
 * icon and anchor transition names to this position through AnimatedItems.
 */
package app.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.utils.FileUtils;

public class FolderAdapter extends ClickableAdapterItem {
    private final String primarySetting, secondarySetting;
    private final int index;
    private CloudFolder folder;
    private boolean showCheckmark;

    public FolderAdapter(CloudFolder folder, int index, AutoUploadSettingsRepository repository) {
        primarySetting = repository.getPhotosUploadFolder();
        secondarySetting = repository.getVideosUploadFolder();

        this.folder = folder;
        this.index = index;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adp_seconday_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int viewType, boolean selected) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        // Each bind sets the inherited clickable flag to false, overriding any earlier value.
        clickable = false;

        viewHolder.titleView.setText(FileUtils.getEllipsizedName(folder.name));
        viewHolder.iconView.setTransitionName(AnimatedItems.imageTransitionName(index));
        // The anchor is looked up on every bind because the holder does not keep a reference to
        // it.
        viewHolder.itemView.findViewById(R.id.thumbAnchor).setTransitionName(AnimatedItems.containerTransitionName(index));

        // The icon depends on the auto-upload folder type that FileUtils reports for this folder,
        // using the item view's context.
        int folderType = FileUtils.getAutoUploadFolderType(holder.itemView.getContext(), folder);
        FileIconBinder.setFolderIcon(viewHolder.iconView, folderType);

        viewHolder.badgeView.setVisibility(showCheckmark ? View.VISIBLE : View.GONE);
    }

    public RecyclerView.ViewHolder wrapViewHolder(View view) {
        return new FolderViewHolder(view);
    }

    public void setFolder(CloudFolder folder) {
        this.folder = folder;
    }

    /**
     * The item holds no resources of its own, so there is nothing to release.
     */
    public void clear() {
    }

    /** Nothing to prepare: the auto-upload settings are read in the constructor. */
    public void setup() {
    }

    public void setSelected2(boolean b) {
        // Only stores the flag; the badge changes on the next bindItem.
        showCheckmark = b;
    }

    private static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        TextView titleView;

        View badgeView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.fileThumb);
            titleView = itemView.findViewById(R.id.titleView);
            // The view with id trashIcon serves as the check badge for this row.
            badgeView = itemView.findViewById(R.id.trashIcon);
        }
    }
}
