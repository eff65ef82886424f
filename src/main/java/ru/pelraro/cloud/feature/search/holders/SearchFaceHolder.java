/*
 * Binds a face or an object-on-image search result into an image tile and reports taps through the
 * holder's listener. bind first chooses the shape, placeholder and foreground from the data's
 * type, then loads the thumbnail: faces by avatar id and node id, objects as a preview by avatar
 * id. Any other data type throws UnsupportedOperationException.
 */
package ru.pelraro.cloud.feature.search.holders;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

public class SearchFaceHolder extends holders.BaseSearchViewHolder<searchitems.SearchListItem> {

    private SimpleDraweeView imageView;
    private final ThumbBind thumbBind;
    /**
     * Pixels per one dp, used as the corner radius of object tiles.
     */
    private float pixelDensity;

    public SearchFaceHolder(View itemView, ThumbBind thumbBind, OnItemMovedListener listener) {
        super(itemView, listener);
        this.thumbBind = thumbBind;
        imageView = itemView.findViewById(R.id.image);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchFaceHolder.this.notifyItemClicked();
            }
        });

        // Converting 1 dp gives the screen density, for example 3.0 on a 3x screen, so corners
        // stay 1 dp on every screen.
        pixelDensity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, itemView.getResources().getDisplayMetrics());
    }

    @Override
    public void bind(searchitems.SearchListItem searchSuggest) {
        Object object = searchSuggest.getData();

        if (object instanceof Face) {
            imageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            imageView.getHierarchy().setPlaceholderImage(2131233851);
        } else if (object instanceof ObjectOnImage) {
            imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(pixelDensity));
            imageView.getHierarchy().setPlaceholderImage(2131233850);
            ((FrameLayout) itemView).setForeground(ContextCompat.getDrawable(itemView.getContext(), 2131233788));
        } else {
            // Thrown before any thumbnail load, with the item's text as the message.
            throw new UnsupportedOperationException(searchSuggest.toString());
        }

        // Only Face or ObjectOnImage get this far, so the else branch can safely cast to
        // ObjectOnImage; a face also gets its own foreground here, while an object got its
        // foreground above.
        if (object instanceof Face) {
            thumbBind.loadPath(
                    ((Face) object).getAvatar().getId(),
                    ((Face) object).getAvatar().getNodeId(),
                    imageView,
                    ThumbRequestSource.SEARCH);
            ((FrameLayout) itemView).setForeground(ContextCompat.getDrawable(itemView.getContext(), 2131233787));
        } else {
            thumbBind.loadPreview(
                    ((ObjectOnImage) object).getAvatar().getAvatarId(),
                    imageView,
                    ThumbRequestSource.SEARCH,
                    false);
        }
    }

    @Override
    public void reset() {
    }

    private void notifyItemClicked() {
        // Clicks reuse the move listener, with 1 as the first argument and the adapter position as
        // the second; the position can be RecyclerView.NO_POSITION while the adapter has pending
        // changes.
        itemListener.onItemMoved(1, getAdapterPosition());
    }
}
