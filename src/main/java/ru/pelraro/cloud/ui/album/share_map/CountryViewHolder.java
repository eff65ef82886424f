/*
 * Fills one country row with the country name looked up from its code, the photo count, and a flag
 * image loaded through ThumbBind from a URI built from the lower-cased code. A row click reports
 * action 1 with the row's adapter position to the item listener. MapShareFragment.onItemMoved
 * handles that action by opening the tapped country.
 */
package ru.pelraro.cloud.ui.album.share_map;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import holders.BaseSearchViewHolder;
import listeners.ClickAction;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.geo.VisitedCountry;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.CResourcesUtils;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

import java.util.Locale;

public class CountryViewHolder extends BaseSearchViewHolder<VisitedCountry> {

    private SimpleDraweeView flagView;
    private TextView nameView;
    private TextView countView;
    private ThumbBind thumbBind;

    public CountryViewHolder(View v, OnItemMovedListener oim, ThumbBind thumbBind) {
        super(v, oim);
        this.thumbBind = thumbBind;
        flagView = v.findViewById(R.id.flag);
        nameView = v.findViewById(R.id.name);
        countView = v.findViewById(R.id.count);
    }

    @Override
    public void bind(VisitedCountry data) {
        nameView.setText(CResourcesUtils.getCountryCodeToName(data.getCode()));
        countView.setText(countView.getResources().getString(2132082910, data.getCountPhoto()));

        // Locale.ROOT keeps the lower-cased code the same under every device locale, so the built
        // flag URI does not change with the locale's casing rules.
        String uri = countView.getResources().getString(2132087466, data.getCode().toLowerCase(Locale.ROOT));
        thumbBind.loadSource(flagView, uri, ThumbRequestSource.GEO_MAP);

        // getAdapterPosition is read when the click happens, so the reported index follows the row
        // even after items shift.
        itemView.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                itemListener.onItemMoved(1, getAdapterPosition());
            }
        });
    }

    /**
     * Dropping the controller detaches the previous flag request, so a recycled row does not keep
     * showing or loading the old image.
     */
    @Override
    public void reset() {
        flagView.setController(null);
    }

}
