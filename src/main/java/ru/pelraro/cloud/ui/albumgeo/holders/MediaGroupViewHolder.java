/*
 * Binds a media group row of the geo album list. It shows the group's title and date, or an
 * undefined-date text when the date lies too far ahead. A tap is reported to the listener with the
 * row's adapter position. Selection mode and checked state are forwarded to a SelectionIconManager
 * on the row image.
 */
package ru.pelraro.cloud.ui.albumgeo.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import clicks.ClickAction;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.album.files.data.MediaGroupMeta;
import ru.pelraro.cloud.models.album.files.data.MediaMeta;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.ui.views.materialui.RecipeConverter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.ui.views.materialui.holders.managers.SelectionIconManager;
import ru.pelraro.cloud.utils.FutureTimeUtils;
import ru.pelraro.cloud.utils.TextCaseUtils;

public class MediaGroupViewHolder extends holders.BaseSearchViewHolder<BaseInfo> implements RecipeConverter {

    private TextView titleView;
    private TextView dateView;
    private ImageView thumbView;
    private SelectionIconManager selectionManager;

    public MediaGroupViewHolder(View itemView, OnItemMovedListener onItemMovedListener) {
        super(itemView, onItemMovedListener);
        titleView = (TextView) itemView.findViewById(R.id.nameTextView);
        dateView = (TextView) itemView.findViewById(R.id.infoTextView);
        thumbView = (ImageView) itemView.findViewById(R.id.imageview);
        selectionManager = new SelectionIconManager(thumbView);
    }

    @Override
    public void reset() {
    }

    @Override
    public void setSelectionMode(boolean b) {
        // 2 when selection mode is on, 1 when it is off
        selectionManager.setMode(b ? 2 : 1);
    }

    @Override
    public void setChecked(boolean b, boolean animation) {
        selectionManager.setChecked(b, animation);
    }

    @Override
    public void bind(BaseInfo _info) {
        // Assumes the adapter binds only MediaMeta here; any other BaseInfo throws
        // ClassCastException.
        MediaMeta info = (MediaMeta) _info;
        final MediaGroupMeta data = info.getMeta();
        // The title and the date both come from the same MediaGroupMeta.
        titleView.setText(data.getTitle());
        final Date date = data.getDate();
        // Dates later than farFutureMillis are shown as undefined instead of being formatted.
        if (date.getTime() > FutureTimeUtils.farFutureMillis()) {
            dateView.setText(R.string.media_album_coll_view_undefined_date);
        } else {
            final String formatStr = dateformat.DateFormatter2.format(date);
            // The formatted date is capitalized word by word, as in the date header row.
            dateView.setText(TextCaseUtils.capitalizeWords(formatStr));
        }

        // Code 1 marks a plain tap, and the adapter position is read at tap time.
        itemView.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                itemListener.onItemMoved(1, getAdapterPosition());
            }
        });
    }
}
