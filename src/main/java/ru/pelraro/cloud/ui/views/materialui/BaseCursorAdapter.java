/*
 * Exposes a database Cursor as RecyclerView rows: the item count is the cursor's row count, and
 * each bind moves the cursor to the row and hands it to the subclass's onBindCursor. swapCursor
 * and changeCursor install a cursor, move the two observers onto it, cache its _ID column and
 * refresh the list. The dataValid flag is set by swapping and by the data-set observer, and it
 * gates both counting and binding. Filtering uses a lazily created CursorFilter with this adapter
 * as its client.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.provider.BaseColumns;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, CursorFilter.CursorFilterClient {
    protected boolean dataValid;
    protected int idColumn;
    protected Cursor cursor;
    protected CursorFilter filter;
    protected FilterQueryProvider queryProvider;

    private ContentChangeObserver contentObserver;
    private DataSetObserver dataSetObserver;

    public FilterQueryProvider getFilterQueryProvider() {
        return queryProvider;
    }

    /**
     * Returns null, not the current cursor, when newCursor is already installed, so changeCursor
     * then closes nothing. Otherwise it returns the previous cursor unclosed and leaves its
     * disposal to the caller.
     */
    public Cursor swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        // Observers are unregistered from the outgoing cursor before the field changes, so that
        // cursor's later changes stop reaching this adapter.
        if (oldCursor != null) {
            if (contentObserver != null) {
                oldCursor.unregisterContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                oldCursor.unregisterDataSetObserver(dataSetObserver);
            }
        }
        cursor = newCursor;
        if (newCursor != null) {
            if (contentObserver != null) {
                newCursor.registerContentObserver(contentObserver);
            }
            if (dataSetObserver != null) {
                newCursor.registerDataSetObserver(dataSetObserver);
            }
            // Throws IllegalArgumentException if the new cursor has no _ID column.
            idColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID);
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    private void initObservers()
    {
        contentObserver = new ContentChangeObserver();
        dataSetObserver = new DataChangeObserver();
    }

    /**
     * initObservers runs first so that swapCursor registers both observers on the cursor passed
     * here.
     */
    public BaseCursorAdapter(Cursor c) {
        initObservers();
        changeCursor(c);
    }

    /**
     * <p>Returns the cursor.</p>
     *
     * @return the cursor.
     */
    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }

    /**
     * Returns the shared cursor itself moved to position, not a copy of the row. Any later move,
     * such as another bind, changes what the caller sees. The result is null while the data is
     * invalid.
     */
    public Object getItem(int position) {
        Object item = null;
        if (dataValid && cursor != null) {
            cursor.moveToPosition(position);
            item = cursor;
        }
        return item;
    }

    @Override
    public int getItemCount() {
        int cnt = 0;
        if (dataValid && cursor != null) {
            cnt = cursor.getCount();
        }
        return cnt;
    }

    /**
     * Without a FilterQueryProvider the current cursor is returned unfiltered, whatever the
     * constraint.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor c = null;
        if (queryProvider != null) {
            c = queryProvider.runQuery(constraint);
        } else {
            c = cursor;
        }
        return c;
    }

   /*
    *  All items are enabled by default
    */
    public boolean isEnabled(int position) {
        return true;
    }

    public abstract void onBindCursor(RecyclerView.ViewHolder holder, Cursor cursor, int position);

    @Override
    final public void  onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The row is selected by moving the cursor before the subclass reads it. Enabled state is
        // applied after onBindCursor, so isEnabled decides it even if the subclass set it during
        // binding.
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        cursor.moveToPosition(position);
        onBindCursor(holder, cursor, position);
        holder.itemView.setEnabled(isEnabled(position));
    }

    /**
     * Keeps dataValid in step with the cursor: onChanged sets it, onInvalidated clears it, and
     * both refresh the whole list.
     */
    protected class DataChangeObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataValid = false;
            notifyDataSetChanged();
        }
    }

    protected class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver() {
            // Handler() binds to the constructing thread's Looper, so the adapter must be built on
            // a thread that has one.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }
    }
}
