/*
 * Shows a paged playlist in a RecyclerView. The selected row is checked and carries an animated
 * equalizer that runs only while playback is on. Selection and play state are held in the adapter,
 * and changing either rebinds just the affected rows. The bound equalizer view is remembered
 * weakly so a newly bound one can sync its state. All data observers go through a single registry
 * registered with the base adapter, which lets the pause and resume animation calls suspend and
 * resume notifications as one unit.
 */
package ru.pelraro.cloud.music.v2.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.music.v2.playlist.PlaylistItem;
import ru.pelraro.cloud.ui.views.EqualizerView;
import ru.pelraro.cloud.uikit.widget.CheckableRelativeLayout;

public final class PlaylistAdapter extends PagedListAdapter<PlaylistItem, PlaylistAdapter.PlaylistViewHolder> {
    /**
     * Items count as the same row when their ID values are equal. Their contents count as
     * unchanged only when the whole item is equal, so a rename of the same ID rebinds the row in
     * place.
     */
    private static final DiffUtil.ItemCallback<PlaylistItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<PlaylistItem>() {
        @Override
        public boolean areContentsTheSame(final PlaylistItem oldItem, final PlaylistItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(final PlaylistItem oldItem, final PlaylistItem newItem) {
            return oldItem.getValue(PlaylistItem.Key.ID).equals(
                    newItem.getValue(PlaylistItem.Key.ID));
        }
    };

    /**
     * Not range-checked against the item count. It stays as set even after the list shrinks or
     * empties.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private boolean playing = false;
    /**
     * A weak reference, so the adapter does not keep a recycled or detached equalizer view alive
     * just to sync with it later.
     */
    @Nullable
    private WeakReference<EqualizerView> equalizerRef;
    /**
     * Created with the first observer registration and dropped when the last observer is removed.
     * While it exists, it is the only observer the base adapter holds.
     */
    @Nullable
    private AdapterObserverRegistry observerRegistry;
    @Nullable
    private final OnItemClickListener clickListener;

    PlaylistAdapter(@Nullable final OnItemClickListener clickListener) {
        super(DIFF_CALLBACK);
        this.clickListener = clickListener;
    }

    /**
     * The selected row gets the equalizer, animated when playing and static but visible when
     * paused. Every other row has its animation stopped, because a recycled holder may still carry
     * the previous selection.
     */
    private void bindItem(final PlaylistViewHolder viewHolder, final PlaylistItem item, final boolean selected) {
        if (selected) {
            attachEqualizer(viewHolder);

            if (playing) {
                viewHolder.equalizerView.startAnimation();
            } else {
                viewHolder.equalizerView.stopAnimation();
            }

            viewHolder.equalizerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.equalizerView.stopAnimation();
            // INVISIBLE rather than GONE keeps the title laid out the same way in selected and
            // unselected rows.
            viewHolder.equalizerView.setVisibility(View.INVISIBLE);
        }

        ((CheckableRelativeLayout) viewHolder.itemView).setChecked(selected);

        viewHolder.titleView.setText(item.getValue(PlaylistItem.Key.NAME));
    }

    /**
     * Used for placeholder rows, which have no item yet. It clears any state left over from a
     * holder's previous binding.
     */
    private void unbindItem(final PlaylistViewHolder viewHolder) {
        viewHolder.equalizerView.stopAnimation();
        viewHolder.equalizerView.setVisibility(View.INVISIBLE);

        viewHolder.titleView.setText("");
    }

    /**
     * When the selected row rebinds into a different holder, the new equalizer copies the state of
     * the old one if that view is still alive. The new view then becomes the remembered one.
     */
    private void attachEqualizer(final PlaylistViewHolder viewHolder) {
        final EqualizerView oldEqualizer = equalizerRef == null ? null : equalizerRef.get();

        if (oldEqualizer != null && viewHolder.equalizerView != oldEqualizer) {
            viewHolder.equalizerView.syncWith(oldEqualizer);
        }

        equalizerRef = new WeakReference<>(viewHolder.equalizerView);
    }

    /**
     * Reports no selection for an empty list, whatever index is stored.
     */
    public int getSelectedPosition() {
        if (getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }

        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder viewHolder, final int position) {
        final PlaylistItem item = getItem(position);

        // A null item is an unloaded placeholder, because the paged list is built with
        // placeholders enabled.
        if (item == null) {
            unbindItem(viewHolder);
        } else {
            final boolean selected = position == selectedPosition;
            bindItem(viewHolder, item, selected);
        }
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item___playlist, parent, false);
        final PlaylistViewHolder viewHolder = new PlaylistViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickListener != null) {
                    // The position is read at click time, not at bind time, so it follows items
                    // that have moved since binding. It can be RecyclerView.NO_POSITION while a
                    // layout is pending.
                    clickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
        return viewHolder;
    }

    public void pauseAnimations() {
        if (observerRegistry != null) {
            observerRegistry.suspendNotifications();
        }
    }

    public void setPlaying(final boolean playing) {
        this.playing = playing;
        // Rebinds only the selected row so its equalizer starts or stops.
        notifyItemChanged(getSelectedPosition());
    }

    public void setSelectedPosition(final int selectedPosition) {
        // The old row is notified before the field changes and the new row after it. Moving from 3
        // to 5 rebinds row 3 unchecked and row 5 checked with the equalizer.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }

    public void resumeAnimations() {
        if (observerRegistry != null) {
            observerRegistry.resumeNotifications();
        }
    }

    @Override
    public void registerAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
        // The registry is registered with the base adapter only once, and every later observer is
        // added to the registry instead.
        if (observerRegistry == null) {
            observerRegistry = new AdapterObserverRegistry();
            super.registerAdapterDataObserver(observerRegistry);
        }
        observerRegistry.registerObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(final RecyclerView.AdapterDataObserver observer) {
        // Expects an observer registered earlier, because the registry is nulled once it holds no
        // observers.
        observerRegistry.unregisterObserver(observer);

        // remove wrapper when my observer list is empty
        if (!observerRegistry.hasObservers()) {
            super.unregisterAdapterDataObserver(observerRegistry);
            observerRegistry = null;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final EqualizerView equalizerView;

        public PlaylistViewHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            equalizerView = view.findViewById(R.id.equalizerView);
        }
    }
}
