/*
 * Joins several child RecyclerView adapters into one list in the order they were added. Each
 * position-based method walks the children, subtracting each child's item count until the position
 * falls inside one. Child view types are remapped to composite types when first seen in
 * getItemViewType. onCreateViewHolder maps a composite type back to the owning child and its own
 * type, so a type must have passed through getItemViewType before a holder for it is created. Any
 * change a child reports becomes a full notifyDataSetChanged on the composite.
 */
package ru.pelraro.cloud.ui.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CompositeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<AdapterEntry> entries = new ArrayList<AdapterEntry>();
    /**
     * One observer is shared by every child. Range events are not translated into composite
     * positions, so each one falls back to a full refresh.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyDataSetChanged();
        }
    };
    /**
     * Filled by getItemViewType and read by onCreateViewHolder; each child's view type is given
     * its own composite view type, so two children returning the same view type do not collide.
     */
    private SparseArray<AdapterEntry> viewTypeOwners = new SparseArray<AdapterEntry>();
    /**
     * Composite view type to the child's original view type. It uses the same keys as
     * viewTypeOwners and is filled in the same step.
     */
    private SparseIntArray childViewTypes = new SparseIntArray();

    /**
     * The call order fixes where the child's items appear in the combined list. The shared
     * observer is registered so that later changes in the child reach this adapter.
     */
    public void addAdapter(int adapterId, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        AdapterEntry entry = new AdapterEntry();
        entry.adapterId = adapterId;
        entry.adapter = adapter;
        entries.add(entry);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Total of all children's current counts, read fresh on each call.
     */
    public int getItemCount() {
        int c = 0;
        for (AdapterEntry entry : entries) {
            c += entry.adapter.getItemCount();
        }
        return c;
    }

    /**
     * The id adds the counts of earlier children to the local position, so it equals the composite
     * position itself. With child counts 3 and 5, position 4 skips the first child (id 3, position
     * 1) and returns 4.
     */
    public long getItemId(int position) {
        long id = 0;
        for (AdapterEntry entry : entries) {
            int itemCount = entry.adapter.getItemCount();
            if (position < itemCount) {
                return id + position;
            } else {
                position -= itemCount;
                id += itemCount;
            }
        }

        // Reached when the position is at or past the total item count.
        throw new IllegalStateException("List item was not found!");
    }

    public int getItemViewType(int position) {
        for (int i = 0; i < entries.size(); i++) {
            AdapterEntry entry = entries.get(i);
            int itemCount = entry.adapter.getItemCount();
            if (position < itemCount) {
                int itemViewType = entry.adapter.getItemViewType(position);
                // -1 marks a child type not yet mapped, because assigned composite types are never
                // negative.
                int compositeType = entry.viewTypes.get(itemViewType, -1);
                if (compositeType == -1) {
                    // New types are numbered densely from 0 in order of first sighting. If child A
                    // and child B both use type 7, they get composite types 0 and 1.
                    compositeType = viewTypeOwners.size();
                    entry.viewTypes.put(itemViewType, compositeType);
                    viewTypeOwners.put(compositeType, entry);
                    childViewTypes.put(compositeType, itemViewType);
                }

                return compositeType;
            } else {
                position -= itemCount;
            }
        }

        throw new IllegalStateException("List item was not found!");
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (int i = 0; i < entries.size(); i++) {
            AdapterEntry entry = entries.get(i);
            int itemCount = entry.adapter.getItemCount();
            if (position < itemCount) {
                // The child receives its local position, not the composite one.
                entry.adapter.onBindViewHolder(holder, position);
                return;
            } else {
                position -= itemCount;
            }
        }

        throw new IllegalStateException("List item was not found!");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Is null if getItemViewType never produced this type.
        AdapterEntry adapterEntry = viewTypeOwners.get(viewType);
        RecyclerView.ViewHolder holder = adapterEntry.adapter.onCreateViewHolder(parent, childViewTypes.get(viewType));

        return holder;
    }

    /**
     * One child adapter with its map from child view type to composite view type.
     */
    private static class AdapterEntry {
        public int adapterId;
        public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        public SparseIntArray viewTypes = new SparseIntArray();
    }
}
