/*
 * Binds the last tile of a media group, which shows a thumbnail and a "+N" count of the files the
 * group preview leaves out. A tap sends code 1 with the row's adapter position to the listener.
 * Only MediaItem data is accepted; any other item throws.
 */
package ru.pelraro.cloud.ui.albumgeo.holders;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import clicks.ClickAction;
import app.fileid.FileIdFactory;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.album.files.data.MediaItem;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

public class MoreItemsViewHolder extends holders.BaseSearchViewHolder<BaseInfo>{
    private final ThumbBind thumbBind;
    private TextView countView;
    private SimpleDraweeView thumbView;

    public MoreItemsViewHolder(View itemView, ThumbBind thumbBind, OnItemMovedListener onItemMovedListener) {
        super(itemView, onItemMovedListener);
        this.thumbBind = thumbBind;
        countView = itemView.findViewById(R.id.moreCountView);
        thumbView = itemView.findViewById(R.id.image_thumb);

        // bind replaces this listener, so the null-checked path below only covers taps before the
        // first bind.
        itemView.setOnClickListener(v -> {
            notifyItemClicked();
        });
    }

    private void notifyItemClicked() {
        // Without a listener a tap is ignored rather than failing.
        if (itemListener == null) {
            return;
        }
        itemListener.onItemMoved(1, getAdapterPosition());
    }

    @Override
    public void reset() {
        // Clears the old image so a recycled tile doesn't show the previous thumbnail.
        thumbView.setController(null);
    }

    @Override
    public void bind(BaseInfo item) {
        // Only MediaItem carries the group meta and the file this tile needs, so any other type
        // throws with the item's text.
        if (!(item instanceof MediaItem)) {
            throw new UnsupportedOperationException(item.toString());
        }

        MediaItem mediaItem = (MediaItem) item;
        countView.setVisibility(View.VISIBLE);
        // Number of group items that did not fit into the preview
        String moreText = "+" + (mediaItem.getMediaMeta().getSize() - mediaItem.getMediaMeta().getLimit());
        countView.setText(moreText);

        FileId fileId = FileIdFactory.fromCloudFile(mediaItem.getCloudFile());
        // The thumbnail is the file carried by this MediaItem, loaded with the geo screen as the
        // source.
        thumbBind.loadFileWithCallback(thumbView, fileId, mediaItem.getCloudFile().isTypeThree(), ThumbRequestSource.GEO_SCREEN, null);

        // Unlike the constructor's listener, this one calls itemListener without a null check.
        itemView.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                itemListener.onItemMoved(1, getAdapterPosition());
            }
        });
    }
}
