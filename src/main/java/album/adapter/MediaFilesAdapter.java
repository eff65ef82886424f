/*
 * Turns an AlbumGrouper of grouped media into a RecyclerView grid with header rows, media cells
 * and more-items cells. On top of that it adds multi-select through a MediaSelection, which keeps
 * group states and item states apart. In selection mode a click toggles one item or a whole group,
 * and the refresh goes out as partial notifications whose payloads let RecipeConverter holders
 * rebind only their selection overlay. A move onto a more-items row expands that group, shifting
 * both selection maps before the insert is announced. Positions, view types and section titles all
 * come from the current grouper, and setFiles swaps it while carrying over its group state.
 */
package album.adapter;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import selection.MediaSelection;

import ru.pelraro.cloud.models.album.files.AlbumGrouper;
import ru.pelraro.cloud.models.album.files.data.MediaGroupMeta;
import ru.pelraro.cloud.models.album.files.data.MediaItem;
import ru.pelraro.cloud.models.album.files.data.MediaMeta;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.albumgeo.holders.MediaGroupViewHolder;
import ru.pelraro.cloud.ui.albumgeo.holders.MediaItemViewHolder;
import ru.pelraro.cloud.ui.albumgeo.holders.MoreItemsViewHolder;
import ru.pelraro.cloud.ui.albumgeo.holders.GroupDateViewHolder;
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder;
import ru.pelraro.cloud.ui.views.materialui.RecipeConverter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.ui.widget.FastScrollSectionProvider;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import dateformat.DateFormatter2;

public class MediaFilesAdapter extends RecyclerView.Adapter<SyncBarViewHolder<BaseInfo>> implements OnItemMovedListener, FastScrollSectionProvider {
    private ThumbBind thumbBind;
    private AlbumGrouper mediaFiles;
    /**
     * Holds one state map for group headers and one for items; it is built with this adapter
     * passed in.
     */
    private MediaSelection selection;
    private OnItemMovedListener listener;
    /**
     * Picks the compact or full header holder for view type 1, and decides whether section titles
     * include the group title.
     */
    private boolean compact;

    public MediaFilesAdapter(ThumbBind thumbBind, OnItemMovedListener listener) {
        this.thumbBind = thumbBind;
        this.listener = listener;
        selection = new MediaSelection(this);
    }

    public AlbumGrouper getFiles() {
        return mediaFiles;
    }

    /**
     * Delegates to the grouper, so mediaFiles must already be set.
     */
    public int getGroupStart(int position) {
        return mediaFiles.findGroupStart(position);
    }

    /**
     * Maps selected item positions back to files through the grouper, so the positions must match
     * its current layout.
     */
    public List<CloudFile> getSelectedFiles() {
        var arr = selection.itemSelection().selectedPositions();
        return mediaFiles.getFilesByPositions(arr);
    }

    public int getSelectedCount() {
        return selection.itemSelection().selectedCount();
    }

    public int[] getSelectedPositions() {
        return selection.itemSelection().selectedPositions();
    }

    /**
     * Header rows (type 1) fill the whole row; e.g. with span 4 a header returns 4, and every
     * other cell returns 1.
     */
    public int getSpanSize(int position, int span) {
        var type = getItemViewType(position);
        if (type == 1) {
            return span;
        }
        return 1;
    }

    public boolean isCompact() {
        return compact;
    }

    /**
     * Full bind: hands the grouper's info at this position to the holder.
     */
    @Override
    public void onBindViewHolder(SyncBarViewHolder<BaseInfo> holder, int position) {
        var baseInfo = mediaFiles.getInfoAt(position);
        holder.bind(baseInfo);
        if (holder instanceof RecipeConverter) {
        }
    }

    /**
     * Partial bind. A RecipeConverter holder gets a full bind only when there is no payload;
     * otherwise just its selection overlay is refreshed. A first payload of 2, which item toggles
     * send, is passed to bindSelection as a change flag.
     */
    @Override
    public void onBindViewHolder(SyncBarViewHolder<BaseInfo> holder, int position, List<Object> list) {
        if (!(holder instanceof RecipeConverter)) {
            super.onBindViewHolder(holder, position, list);
        } else {
            if (list.isEmpty()) {
                super.onBindViewHolder(holder, position, list);
            }
            RecipeConverter mediaViewHolder = (RecipeConverter) holder;
            if (!selection.isSelectionMode()) {
                mediaViewHolder.setSelectionMode(false);
            } else {
                mediaViewHolder.setSelectionMode(true);
                boolean change = !list.isEmpty() && list.get(0).equals(Integer.valueOf(2));
                mediaViewHolder.bindSelection(selection.stateAt(position), change);
            }
        }
    }

    /**
     * Type 1 builds a header, compact or full; type 2 builds a media cell; type 4 builds a
     * more-items cell; any other type returns null.
     */
    @Override
    public SyncBarViewHolder<BaseInfo> onCreateViewHolder(ViewGroup parent, int viewType) {
        var inflater = LayoutInflater.from(parent.getContext());
        if (viewType != 1) {
            if (viewType == 2) return new MediaItemViewHolder(inflater
                    .inflate(2131624376, parent, false), thumbBind, this);
            if (viewType != 4) return null;
            return new MoreItemsViewHolder(inflater
                    .inflate(2131624364, parent, false), thumbBind, this);
        }
        if (compact) return new GroupDateViewHolder(inflater
                .inflate(2131624005, parent, false), this);
        return new MediaGroupViewHolder(inflater
                .inflate(2131624004, parent, false), this);
    }

    /**
     * Both state calls delegate to MediaSelection, which keeps its state in the bundle.
     */
    public void saveState(Bundle bundle) {
        selection.saveState(bundle);
    }

    public void restoreState(Bundle bundle) {
        selection.restoreState(bundle);
    }

    /**
     * Returns false outside selection mode, leaving the click unhandled; otherwise it applies the
     * toggle and returns true.
     */
    public boolean handleItemClick(int position) {
        if (!selection.isSelectionMode()) return false;
        BaseInfo baseInfo = mediaFiles.getInfoAt(position);
        if (baseInfo instanceof MediaMeta) {
            var meta = (MediaMeta) baseInfo;
            // When size reaches the limit, the group's items are first inserted at position plus
            // limit; e.g. a header at 10 with limit 6 inserts at 16, before the range update
            // below.
            if (meta.getSize() >= meta.getLimit()) {
                insertGroupItems(meta.getMetaNumber(), position + meta.getLimit());
            }
            updateRange(position, meta.getSize());
        } else {
            updateItem(position, (MediaItem) baseInfo);
        }

        return true;
    }

    /**
     * A replacement grouper takes over the previous one's group state before it replaces it; no
     * adapter notification is sent here.
     */
    public void setFiles(AlbumGrouper files) {
        if (mediaFiles == null) {
            mediaFiles = files;
        } else {
            files.restoreGroupState(mediaFiles.getGroupState());
            mediaFiles = files;
        }
    }

    /**
     * Mode 3 when enabled and 1 when not, followed by a full refresh so every visible holder
     * rebinds its selection overlay.
     */
    public void setSelectionMode(boolean mode) {
        selection.setMode(mode ? 3 : 1);
        notifyDataSetChanged();
    }

    public void setCompact(boolean value) {
        compact = value;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setFiles; the other lookups assume a grouper is already set.
        return mediaFiles != null ? mediaFiles.getCount() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return mediaFiles.getViewType(position);
    }

    /**
     * Returns null when the position has no group metadata. In compact mode the title is just the
     * formatted date; otherwise it is the group title, a space, then the date.
     */
    @Override
    public String getSectionTitle(int position, int offset) {
        var meta = mediaFiles.getMetaAt(position);
        if (meta == null || meta.getMeta() == null) {
            return null;
        }
        MediaGroupMeta groupMeta = meta.getMeta();
        String date = DateFormatter2.format(groupMeta.getDate());
        if (compact) return date;
        return groupMeta.getTitle() + " " + date;
    }

    /**
     * A move onto a more-items row expands that group and is consumed here; any other move goes to
     * the outer listener, if one was given.
     */
    @Override
    public void onItemMoved(int from, int to) {
        if (!tryInsertGroup(from, to)) {
            if (listener != null) {
                listener.onItemMoved(from, to);
            }
        }
    }

    private boolean tryInsertGroup(int from, int to) {
        int type = getItemViewType(to);
        if (type == 4) {
            MediaMeta moreItemsInfo = mediaFiles.getMetaAt(to);
            insertGroupItems(moreItemsInfo.getMetaNumber(), to);
            return true;
        }
        return false;
    }

    /**
     * Shifts both the group and the item selection maps by the inserted count at this position, so
     * existing selections stay on the same rows; only a positive count notifies.
     */
    private void insertGroupItems(int selectedMeta, int position) {
        int insertPosition = position;
        int groupItemsCount = mediaFiles.getGroupItemCount(selectedMeta);
        selection.groupSelection().insert(position, groupItemsCount);
        selection.itemSelection().insert(insertPosition, groupItemsCount);
        if (groupItemsCount > 0) {
            notifyItemRangeInserted(position, groupItemsCount);
        }
    }

    /**
     * If the item's state is unselected, its group header's selection is cleared and refreshed
     * with payload 1. The item itself always refreshes with payload 2, then the items in the
     * state's changed set are notified.
     */
    private void updateItem(int position, MediaItem mediaItem) {
        MediaSelection.SelectionState state = selection.itemSelection().stateAt(position);
        if (!state.selected) {
            MediaMeta meta = mediaFiles.getMetaAt(position);
            int groupPos = meta.getPosition();
            this.selection.groupSelection().unselect(groupPos);
            notifyItemChanged(groupPos, Integer.valueOf(1));
        }

        notifyItemChanged(position, Integer.valueOf(2));
        notifySelectionChanged(state.selectedItems);
    }

    /**
     * Both ends are inclusive.
     */
    public void selectRange(int start, int end) {
        for (int index = start; index <= end; index += 1) {
            this.selection.itemSelection().select(index);
        }
    }

    public void deselectRange(int start, int end) {
        for (int index = start; index <= end; index += 1) {
            this.selection.itemSelection().unselect(index);
        }
    }

    /**
     * Copies the header's state onto the items after it. Example: a header at 10 with size 3
     * changes items 11 to 13, then notifies 10 through 13, a count of 4.
     */
    private void updateRange(int position, int size) {
        MediaSelection.SelectionState state;

        state = this.selection.groupSelection().stateAt(position);
        if (state.selected) {
            selectRange(position + 1, position + size);
        } else {
            deselectRange(position + 1, position + size);
        }
        int count = size + 1;
        notifyItemRangeChanged(position, count);
    }

    /**
     * Null or empty does nothing; a single entry refreshes that row with payload 2; more than one
     * entry refreshes everything.
     */
    private void notifySelectionChanged(SparseBooleanArray sparseBooleanArray) {
        if (sparseBooleanArray != null && sparseBooleanArray.size() != 0) {
            if (sparseBooleanArray.size() == 1) {
                notifyItemChanged(sparseBooleanArray.keyAt(0), Integer.valueOf(2));
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
