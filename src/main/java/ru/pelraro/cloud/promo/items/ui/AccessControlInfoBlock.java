/*
 * Shows the access-control promo block as a list item. It reuses the auto-upload block's fields
 * and binding, inflates the inherited layout into a HeaderItemHolder, and puts the stored label in
 * the header title. A tap on the title becomes a listener result, chosen by the type code.
 */
package ru.pelraro.cloud.promo.items.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mediafile.holders.HeaderItemHolder;
import ru.pelraro.cloud.promo.items.PromoItemStyle;
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadInfoBlock;

public class AccessControlInfoBlock extends AutoUploadInfoBlock {

    /**
     * Passes a fixed layout id to the parent parameters, so callers only supply the type code,
     * icon, text and title label.
     */
    public static class AccessControlParams extends AutoUploadInfoBlock.AutoUploadParams2 {
        private final String label;
        public AccessControlParams(int type, int iconRes, String text, String label) {
            super(type, 2131624417, iconRes, text);
            this.label = label;
        }
    }

    private String title;

    public AccessControlInfoBlock(
            Context context,
            PromoItemStyle promoItem,
            AccessControlParams params) {
        super(context, TYPE.ACCESS_CONTROL, STYLE.TEXT_BUTTON, promoItem, params);
        title = params.label;
    }

    @Override
    public int getViewType() {
        return 49;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        RecyclerView.ViewHolder viewHolder = new HeaderItemHolder(v);
        return viewHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int index, boolean selected) {
        // The inherited binding only acts on a ThumbnailHolder, so the label and the click are set
        // separately below for a HeaderItemHolder.
        super.bindViewHolder(holder, position, index);
        if (holder instanceof HeaderItemHolder) {
            bindTextButton((HeaderItemHolder) holder, position);
        }
    }

    private void bindTextButton(HeaderItemHolder holder, final int position) {
        holder.getHeaderTitle().setText(title);
        holder.getHeaderTitle().setOnClickListener(v -> onButtonClick(position, v));
    }

    private void onButtonClick(int position, View v) {
        if (listener == null) {
            return;
        }
        // Only type code 8 reports a result, code 14 with the item position; for any other code
        // the tap does nothing.
        switch (typeCode) {
            case 8: {
                listener.onResult(14, position, null);
                break;
            }
        }
    }

}
