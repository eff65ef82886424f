/*
 * Binds one Face into a list row: its name text, an avatar thumbnail loaded through ThumbBind, the
 * photo count, and a click handler. Clicks are reported to the base class's itemListener with the
 * row's current adapter position.
 */
package ru.pelraro.cloud.imageviewer.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

import holders.BaseSearchViewHolder;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FaceViewHolder extends BaseSearchViewHolder<Face> {
    private ThumbBind thumbBind;
    private TextView nameView;
    private SimpleDraweeView avatarView;
    private ImageView icon;

    private TextView countView;
    private CardView cardView;

    public FaceViewHolder(View itemView, ThumbBind thumbBind, OnItemMovedListener onItemMovedListener) {
        super(itemView, onItemMovedListener);
        this.thumbBind = thumbBind;
        this.avatarView = itemView.findViewById(R.id.gif);
        this.nameView = itemView.findViewById(R.id.download_progress_text);

        this.icon = itemView.findViewById(R.id.icon);
        countView = itemView.findViewById(R.id.countTv);
        cardView = itemView.findViewById(R.id.cardView);
    }

    /**
     * Left empty because bind sets the name, avatar, count and icon views on every call.
     */
    @Override
    public void reset() {
    }

    @Override
    public void bind(Face item) {
        String name = item.getName();
        // Both branches set visibility because a recycled row may still carry the previous face's
        // state.
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1404 rec onClick face item!");
                // The position is read at click time, so it follows moves. RecyclerView returns
                // NO_POSITION (-1) when the row is no longer bound to an item.
                FaceViewHolder.this.itemListener.onItemMoved(6, getAdapterPosition());
            }
        });

        // Requires every face to have a non-null avatar.
        thumbBind.loadPath(item.getAvatar().getId(), item.getAvatar().getNodeId(), avatarView, ThumbRequestSource.FACE_VIEWER);
        countView.setText(String.valueOf(item.getCountPhoto()));

        icon.setVisibility(View.GONE);
    }
}
