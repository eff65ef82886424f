/*
 * Presents several child RecyclerView adapters as one list, laid end to end in the order of
 * adapterEntries. A global position is resolved by walking the entries and summing child item
 * counts, and each call is forwarded to the owning child with its local position. Child view types
 * and stable ids are remapped to numbers that are unique across this adapter, using per-entry maps
 * filled lazily the first time each value is seen. Each child gets a ChildDataObserver that shifts
 * its change notifications by that child's offset in the combined list.
 */
package ru.pelraro.cloud.ui.widget;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ConcatRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Last outer view type handed out. Numbers start at 1 and are shared by all entries, so two
     * children that both use type 0 still get different outer types.
     */
    private int viewTypeCounter = 0;

    /**
     * Last outer stable id handed out; ids start at 1 and are shared by all entries.
     */
    private long itemIdCounter = 0;


    public static class AdapterEntry {
        public final RecyclerView.Adapter adapter;
        /**
         * Maps an outer view type (key) to the child's own view type (value). getItemViewType
         * searches by value and onCreateViewHolder looks up by key.
         */
        public final SparseIntArray viewTypeMap = new SparseIntArray();
        /**
         * Maps a child's stable id to the outer id issued for it, so the same child item keeps the
         * same outer id across calls.
         */
        public final LongSparseArray<Long> itemIdMap = new LongSparseArray<>();

        public final ChildDataObserver observer;

        public AdapterEntry(RecyclerView.Adapter adapter, ChildDataObserver observer) {
            this.adapter = adapter;
            this.observer = observer;
        }
    }

    public static class AdapterPosition {
        public final AdapterEntry entry;
        public final int localPosition;

        public AdapterPosition(AdapterEntry entry, int localPosition) {
            this.entry = entry;
            this.localPosition = localPosition;
        }

        public RecyclerView.Adapter getAdapter() {
            return entry.adapter;
        }

        SparseIntArray getViewTypes() {
            return entry.viewTypeMap;
        }
    }


    private class ChildDataObserver extends RecyclerView.AdapterDataObserver {
        private RecyclerView.Adapter adapter;

        ChildDataObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // A full change in any one child invalidates the whole combined list.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int offset = getAdapterOffset(adapter);
            notifyItemRangeChanged(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int offset = getAdapterOffset(adapter);
            notifyItemRangeInserted(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int offset = getAdapterOffset(adapter);
            notifyItemMoved(fromPosition + offset, offset + toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Uses getStartPosition rather than getAdapterOffset because after a removal the child
            // may be empty, and getAdapterOffset passes over empty children and would return -1.
            int offset = getStartPosition(adapter);
            notifyItemRangeRemoved(offset + positionStart, itemCount);
        }
    }


    protected List<AdapterEntry> adapterEntries = new ArrayList<>();

    public void addAdapterAt(int position, RecyclerView.Adapter adapter) {
        ChildDataObserver observer = new ChildDataObserver(adapter);
        // The list order defines each child's position range, so inserting at an index shifts the
        // offsets of every later child.
        adapterEntries.add(position, new AdapterEntry(adapter, observer));
        adapter.registerAdapterDataObserver(observer);
    }

    public void appendAdapter(RecyclerView.Adapter adapter) {
        addAdapterAt(adapterEntries.size(), adapter);
    }

    /**
     * Example with children of 3 and 5 items and position 4: after the first entry count is 3 and
     * 4 is not below it; after the second, lastCount is 3 and count is 8, so the result is the
     * second entry with local position 1. Returns null when position is at or past the total
     * count.
     */
    public AdapterPosition findPosition(int position) {
        int count = 0, lastCount = 0;
        for (AdapterEntry adapterEntry : adapterEntries) {
            RecyclerView.Adapter adapter = adapterEntry.adapter;
            lastCount = count;
            count += adapter.getItemCount();
            if (position < count) return new AdapterPosition(adapterEntry, position - lastCount);
        }
        return null;
    }

    public RecyclerView.Adapter getAdapterAt(int position) {
        return adapterEntries.get(position).adapter;
    }

    /**
     * Sums the counts of the children before the given one, comparing with equals. Returns -1 when
     * the child is not registered or currently has no items.
     */
    public int getAdapterOffset(RecyclerView.Adapter adapter) {
        int count = 0;
        for (AdapterEntry adapterEntry : adapterEntries) {
            RecyclerView.Adapter other = adapterEntry.adapter;
            if (other.equals(adapter) && other.getItemCount() > 0) return count;
            count += other.getItemCount();
        }
        return -1;
    }

    private int getStartPosition(RecyclerView.Adapter adapter) {
        int count = 0;
        for (AdapterEntry adapterEntry : adapterEntries) {
            RecyclerView.Adapter other = adapterEntry.adapter;
            if (other.equals(adapter)) return count;
            count += other.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (AdapterEntry adapterEntry : adapterEntries) {
            RecyclerView.Adapter adapter = adapterEntry.adapter;
            total += adapter.getItemCount();
        }
        return total;
    }

    @Override
    public long getItemId(int position) {
        // position must be below getItemCount(), because findPosition returns null past the end.
        AdapterPosition adapterPosition = findPosition(position);

        long id = adapterPosition.getAdapter().getItemId(adapterPosition.localPosition);
        // NO_ID passes through unmapped, so a child without stable ids also has none in the
        // combined list.
        if (RecyclerView.NO_ID == id) {
            return id;
        }
        // Example: a child id 42 seen for the first time finds no mapping, so the counter rises
        // from 0 to 1, 42 is stored as 1, and 1 is returned now and on every later call for 42 in
        // that entry.
        long newId = adapterPosition.entry.itemIdMap.get(id, (long) RecyclerView.NO_ID);
        if (RecyclerView.NO_ID == newId) {
            adapterPosition.entry.itemIdMap.put(id, ++itemIdCounter);
            return itemIdCounter;
        }
        return newId;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterPosition adapterPosition = findPosition(position);
        int viewType = adapterPosition.getAdapter().getItemViewType(adapterPosition.localPosition);

        // indexOfValue does a linear search, so the cost grows with the number of types this entry
        // has used.
        int index = adapterPosition.getViewTypes().indexOfValue(viewType);

        if (index >= 0) {
            return adapterPosition.getViewTypes().keyAt(index);
        } else {
            // Example: entry A's type 0 first gets outer type 1, and entry B's type 0 then gets
            // outer type 2. Both are decoded again in onCreateViewHolder.
            ++viewTypeCounter;
            adapterPosition.getViewTypes().append(viewTypeCounter, viewType);
            return viewTypeCounter;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterPosition adapterPosition = findPosition(position);
        adapterPosition.getAdapter().onBindViewHolder(holder, adapterPosition.localPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (AdapterEntry adapterEntry : adapterEntries) {
            // -1 is the not-found default, so only non-negative child types are matched here.
            int localType = adapterEntry.viewTypeMap.get(viewType, -1);
            if (localType >= 0) {
                return adapterEntry.adapter.onCreateViewHolder(parent, localType);
            }
        }
        // Reached only for an outer type that was never issued by getItemViewType.
        return null;
    }
}
