/*
 * Binds a face, attraction or object-on-image result into a row with a thumbnail, a title and an
 * optional subtitle, and reports taps through the holder's listener. Shape and placeholder depend
 * only on whether the data is a Face, while the thumbnail source, title and subtitle depend on the
 * full type. Faces load by avatar id and node id, and the other two load as previews by avatar id.
 * Any other type throws UnsupportedOperationException after the shape and placeholder have already
 * been set.
 */
package ru.pelraro.cloud.feature.search.holders;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.attractions.Attraction;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

public class SearchImageHolder extends holders.BaseSearchViewHolder<searchitems.SearchListItem> {

    private SimpleDraweeView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private final ThumbBind thumbBind;
    /**
     * Pixels per dp, used as a 1 dp corner radius for thumbnails that are not faces.
     */
    private final float pixelDensity;

    public SearchImageHolder(View itemView, ThumbBind thumbBind, OnItemMovedListener listener) {
        super(itemView, listener);
        this.thumbBind = thumbBind;
        imageView = itemView.findViewById(R.id.image);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchImageHolder.this.notifyItemClicked();
            }
        });

        pixelDensity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, itemView.getResources().getDisplayMetrics());
    }

    @Override
    public void bind(searchitems.SearchListItem searchSuggest) {
        Object object = searchSuggest.getData();
        // Anything that is not a Face, unsupported types included, gets the rounded-corner style
        // and the second placeholder.
        boolean isFace = object instanceof Face;

        if (isFace) {
            imageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        } else {
            imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(pixelDensity));
        }
        imageView.getHierarchy().setPlaceholderImage(isFace ? 2131233851 : 2131233850);

        if (object instanceof Face) {
            thumbBind.loadPath(
                    ((Face) object).getAvatar().getId(),
                    ((Face) object).getAvatar().getNodeId(),
                    imageView,
                    ThumbRequestSource.SEARCH);
            titleView.setText(((Face) object).getName());
            // Faces show only a name, and the subtitle is hidden because a recycled row may have
            // shown one.
            subtitleView.setVisibility(View.GONE);
        } else if (object instanceof Attraction) {
            thumbBind.loadPreview(
                    ((Attraction) object).getAvatar().getAvatarId(),
                    imageView,
                    ThumbRequestSource.SEARCH,
                    false);
            titleView.setText(((Attraction) object).getTitle());
            String city = ((Attraction) object).getCity();
            String country = ((Attraction) object).getCountry();
            // Builds the subtitle from city and country: both set gives "Paris, France", only a
            // country gives "France", only a city keeps the city, and neither leaves nothing.
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country))
                city += ", " + country;
            else if (TextUtils.isEmpty(city))
                city = country;
            subtitleView.setText(city);
            // Hidden when the joined text is empty, so a row without place data takes no space for
            // it.
            subtitleView.setVisibility(TextUtils.isEmpty(city) ? View.GONE : View.VISIBLE);
        } else if (object instanceof ObjectOnImage) {
            thumbBind.loadPreview(
                    ((ObjectOnImage) object).getAvatar().getAvatarId(),
                    imageView,
                    ThumbRequestSource.SEARCH,
                    false);
            titleView.setText(((ObjectOnImage) object).getTitle());
            subtitleView.setVisibility(View.GONE);
        } else {
            throw new UnsupportedOperationException(searchSuggest.toString());
        }
    }

    @Override
    public void reset() {
    }

    private void notifyItemClicked() {
        // Clicks reuse the move listener, with 1 and the adapter position as arguments.
        itemListener.onItemMoved(1, getAdapterPosition());
    }
}
