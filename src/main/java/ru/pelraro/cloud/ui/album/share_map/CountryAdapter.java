/*
 * Supplies the rows of the visited-country list, building a CountryViewHolder for each row and
 * binding it to the country at that position. The grid flag given at construction picks one of two
 * row layouts for every holder the adapter creates. The shared ThumbBind and the item listener are
 * handed to each holder.
 */
package ru.pelraro.cloud.ui.album.share_map;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import adapters.BaseItemAdapter;
import ru.pelraro.cloud.models.geo.VisitedCountry;
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

public class CountryAdapter extends BaseItemAdapter<VisitedCountry> {

    private final ThumbBind thumbBind;
    /**
     * Set only in the constructor, so switching row layouts means building a new adapter, as
     * MapShareFragment.showListSheet does.
     */
    private boolean gridLayout;

    public CountryAdapter(ThumbBind thumbBind, OnItemMovedListener onItemMovedListener, boolean gridLayout) {
        super(onItemMovedListener);
        this.thumbBind = thumbBind;
        this.gridLayout = gridLayout;
    }

    @NonNull
    @Override
    public SyncBarViewHolder<VisitedCountry> createItemViewHolder(@NonNull ViewGroup parent, int viewType, OnItemMovedListener cb) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        if (gridLayout) {
            return new CountryViewHolder(inflater.inflate(2131624011, parent, false), cb, thumbBind);
        } else {
            return new CountryViewHolder(inflater.inflate(2131624012, parent, false), cb, thumbBind);
        }
    }

    @Override
    public void onBindViewHolder(SyncBarViewHolder<VisitedCountry> holder, int position) {
        holder.bind(getItem(position));
    }
}
