/*
 * RecyclerView adapter that shows the items of a deep link, read from a paged PageData source.
 * Each row picks one of three layouts, and one of three helper objects fills it, using the
 * adapter's selection state from SelectableAdapter. When a row's page is not ready, the row gets
 * an empty binding and the ItemsLoadListener is asked to load that page and its neighbours. When
 * the source is replaced, the refresh is posted to a Handler so repeated swaps produce a single
 * notifyDataSetChanged.
 */
package ru.pelraro.cloud.ui.deeplink;

import selection.SelectableAdapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.deeplink4.DeepLinkPage;
import app.deeplink4.LinkItem;
import app.deeplink4.PageData;

import ru.pelraro.cloud.models.deeplink.DeepLinkObject;
import ru.pelraro.cloud.ui.deeplink.holders.DeepLinkAvatarViewHolder;
import ru.pelraro.cloud.ui.deeplink.holders.DeepLinkFileViewHolder;
import ru.pelraro.cloud.ui.deeplink.holders.DeepLinkFolderViewHolder;
import ru.pelraro.cloud.ui.views.materialui.AvatarItemView;
import ru.pelraro.cloud.ui.views.materialui.DetailedItemHolder;
import ru.pelraro.cloud.ui.views.materialui.FileItemView;
import ru.pelraro.cloud.ui.views.materialui.FileViewHolder;
import ru.pelraro.cloud.ui.views.materialui.ResettableHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

import storage.AddressBookStorage;
import folderupdates.FolderUpdates;

public final class DeepLinkAdapter2 extends SelectableAdapter<RecyclerView.ViewHolder> implements OnItemMovedListener {
    /**
     * View type ids; onCreateViewHolder maps each one to exactly one holder factory, and
     * getItemViewType returns only these three.
     */
    private static final int TYPE_LIST = 1;
    private static final int TYPE_COMPACT = 2;
    private static final int TYPE_THUMB = 3;

    /**
     * Each helper serves one holder class; bindHolder points it at the current holder before
     * binding, so a helper keeps whichever holder it bound last.
     */
    private final DeepLinkFolderViewHolder defaultHelper;
    private final DeepLinkAvatarViewHolder primaryHelper;
    private final DeepLinkFileViewHolder secondaryHelper;
    /**
     * Receives page load requests from onBindViewHolder; when null, those requests are dropped.
     */
    private ItemsLoadListener view;
    private OnItemMovedListener listener;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the adapter must
     * be created on a thread that has one, and posted refreshes run there.
     */
    private Handler handler = new Handler();
    /**
     * Kept so that a later setPageData can cancel a refresh that has not run yet.
     */
    private Runnable refreshRunnable;
    /**
     * Starts as an empty PageData rather than null; setPageData may replace it with null, which
     * getItemCount treats as zero rows.
     */
    private PageData items;
    private AddressBookStorage.ThumbListener selectionCallback;
    private boolean singleLine;
    private boolean alternateMode;
    private boolean footerVisible;
    private boolean gridMode;

    /**
     * alternateMode is assigned before activeTypeMap is called at the end, because that call reads
     * it to pick the file helper's icon map.
     */
    public DeepLinkAdapter2(ItemsLoadListener view, OnItemMovedListener listener, FilesThumbLoader fileLoader, ThumbBind thumbBind, boolean singleLine, boolean alternateMode) {
        defaultHelper = new DeepLinkFolderViewHolder();
        this.singleLine = singleLine;
        this.alternateMode = alternateMode;
        this.view = view;
        items = new PageData();
        this.listener = listener;
        primaryHelper = new DeepLinkAvatarViewHolder(fileLoader, thumbBind);
        secondaryHelper = new DeepLinkFileViewHolder(fileLoader, thumbBind);
        // The avatar and folder helpers share this map, while the file helper gets the map chosen
        // by activeTypeMap.
        Map<Integer, FileUtils.IconResources> mimeTypeIcons = FileUtils.iconsByType;
        primaryHelper.setMimeTypeIcons(mimeTypeIcons);
        primaryHelper.setAdapter(listener);
        defaultHelper.setMimeTypeIcons(mimeTypeIcons);
        defaultHelper.setAdapter(listener);
        secondaryHelper.setMimeTypeIcons(activeTypeMap());
        secondaryHelper.setAdapter(listener);
    }

    private Map<Integer, FileUtils.IconResources> activeTypeMap() {
        // alternateMode true selects iconsByTypeGrid and false selects iconsByTypeAlt; the choice
        // is made once, in the constructor.
        return alternateMode ? FileUtils.iconsByTypeGrid : FileUtils.iconsByTypeAlt;
    }

    private void prefetchItems(List<LinkItem> items) {
        if (view == null) return;
        view.onItemsLoaded(items);
    }

    /**
     * The instanceof tests run in order, so a holder matching several classes goes to the first
     * helper whose test passes; a holder matching none stays unbound, and only the FileItemView
     * path receives selectionCallback.
     */
    private void bindHolder(int pos, RecyclerView.ViewHolder holder, DeepLinkObject object, OnItemMovedListener movedListener) {
        if (holder instanceof AvatarItemView) {
            primaryHelper.setHolder((AvatarItemView) holder);
            primaryHelper.bind(object, isSelected(pos), isSelectionMode(), items.getLinkInfo());
        } else if (holder instanceof DetailedItemHolder) {
            defaultHelper.setHolder((DetailedItemHolder) holder);
            defaultHelper.bind(object, isSelected(pos), isSelectionMode(), items.getLinkInfo());
        } else if (holder instanceof FileItemView) {
            secondaryHelper.setHolder((FileItemView) holder);
            secondaryHelper.bind(object, isSelected(pos), isSelectionMode(), items.getLinkInfo(), selectionCallback);
        }
    }

    private RecyclerView.ViewHolder createListHolder(LayoutInflater inflater, ViewGroup parent) {
        // The inflated row is wrapped in an AvatarItemView, which is assigned to a FileViewHolder,
        // so its titleText field comes from FileViewHolder.
        View view = inflater.inflate(2131624157, parent, false);
        FileViewHolder ret = new AvatarItemView(view);
        // When singleLine is set, the title is switched to multi-line with at most two lines.
        if (singleLine) {
            ret.titleText.setSingleLine(false);
            ret.titleText.setMaxLines(2);
        }
        return ret;
    }

    private RecyclerView.ViewHolder createCompactHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131624315, parent, false);
        DetailedItemHolder ret = new DetailedItemHolder(view);
        if (singleLine) {
            ret.primaryText.setSingleLine(false);
            ret.primaryText.setMaxLines(2);
        }
        return ret;
    }

    private RecyclerView.ViewHolder createThumbHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131624158, parent, false);
        FileItemView ret;
        ret = new FileItemView(view);
        return ret;
    }

    /**
     * Returns the item object, marked by the supplied adapter index.
     *
     * @param position index
     * @return item
     */
    public DeepLinkObject getItemAt(int position) {
        // Returns null when there is no source; for an index with no item yet, the result is
        // whatever PageData.getItem returns.
        return items != null ? items.getItem(position) : null;
    }

    /**
     * Positions whose item is null are skipped, so the list can be shorter than the selection, for
     * example three selected positions with one unloaded give two items.
     */
    public List<DeepLinkObject> getSelectedItems() {
        int[] idx = getSelection().getSelectedPositions();
        List<DeepLinkObject> selected = new ArrayList<>(idx.length);
        for (int i : idx) {
            DeepLinkObject item = getItemAt(i);
            if(item != null)
               selected.add(item);
        }
        return selected;
    }

    public PageData getDataSource() {
        return items;
    }

    /**
     * Rebinds every row so that FileItemView rows pick up the new callback; when the source is
     * empty, the range notification is skipped.
     */
    public void setSelectionCallback(AddressBookStorage.ThumbListener callback) {
        selectionCallback = callback;
        if (items != null) {
            int count = items.getEnd();
            if (count > 0)
                notifyItemRangeChanged(0, count);
        }
    }

    /**
     * Sets new data/array to render.
     *
     * @param ds array
     */
    public void setPageData(PageData ds) {
        // Compares by reference, so passing the same instance again does nothing even if its
        // contents changed; applyUpdate covers that case.
        if (items != ds) {
            items = ds;

            // Removing the pending runnable keeps at most one refresh queued; for example, two
            // quick swaps produce one notifyDataSetChanged for the latest source.
            if (refreshRunnable != null)
                handler.removeCallbacks(refreshRunnable);

            refreshRunnable = new Runnable() {
                public void run() {
                    notifyDataSetChanged();
                }
            };

            // items already points to the new source before the posted refresh runs, so
            // RecyclerView may read the new data before it is notified.
            handler.post(refreshRunnable);
        }
    }

    /** Applies a change of the folder's listing: the rows are bound again. */
    public void applyUpdate(FolderUpdates.Update update) {
        notifyDataSetChanged();
    }

    /** In grid mode every row uses the thumb layout. */
    public void setGridMode(boolean gridMode) {
        // Only stores the flag; rows keep their current layouts until the caller triggers a
        // refresh.
        this.gridMode = gridMode;
    }

    public void setFooterVisible(boolean isVisible) {
        footerVisible = isVisible;
    }

    @Override
    public int getItemCount() {
        // PageData.getEnd is used as the row count, and getItemCount is zero when there is no
        // source.
        return items != null ? items.getEnd() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(footerVisible) {
            return TYPE_THUMB;
        }
        if (gridMode) {
            return TYPE_THUMB;
        }
        // An unloaded position (null item) or a directory gets the compact layout, and any other
        // loaded item gets the list layout; for example, a loaded file yields TYPE_LIST, which is
        // 1.
        DeepLinkObject item = getItemAt(position);
        return item == null || item.isDirectory() ? TYPE_COMPACT : TYPE_LIST;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A page state of 2 binds the real item from that page; any other state binds an empty
        // row, and state 1 stops there without sending a request.
        DeepLinkPage item = items.getPageForIndex(position);
        if (item.getState() == 2) {
            bindHolder(position, holder, items.getItemInPage(item, position), this);
        } else {
            // Prefetch items
            bindHolder(position, holder, null, null);
            if(item.getState() == 1) {
                return;
            }
            // Requests the current chunk and its two neighbours. For example, at link item index 5
            // it asks for 5, 4 and 6. At index 0 it also asks for index -1, and
            // PageData.getPageItem decides what that returns.
            int idx2 = items.getPageIndex(position);
            List<LinkItem> range = new ArrayList<>();
            range.add(item);
            range.add(items.getPageItem(idx2 - 1));
            range.add(items.getPageItem(idx2 + 1));
            prefetchItems(range);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context gives the rows the parent's theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LIST:
                return createListHolder(inflater, parent);
            case TYPE_COMPACT:
                return createCompactHolder(inflater, parent);
            case TYPE_THUMB:
                return createThumbHolder(inflater, parent);
        }
        // Reached only for a type other than the three constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Every holder created by this adapter must implement ResettableHolder, otherwise this
        // cast throws ClassCastException when the row is recycled.
        super.onViewRecycled(holder);
        ((ResettableHolder) holder).reset();
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
        // Moves are forwarded to the listener passed to the constructor, and are ignored when that
        // listener is null.
        if (listener == null)
            return;

        listener.onItemMoved(fromPos, toPos);
    }

}
