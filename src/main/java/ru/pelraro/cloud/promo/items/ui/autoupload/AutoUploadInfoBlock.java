/*
 * Base for promo blocks set up from a parameter object. The constructor copies the type code,
 * layout id, icon and text; getLayoutId returns that layout. Binding fills a ThumbnailHolder's
 * icon and title and makes its container tappable. A tap reports code 9 to the main listener and
 * also, when one was set through setAuxListener, to a second listener along with an empty Bundle.
 */
package ru.pelraro.cloud.promo.items.ui.autoupload;

import app.mediafile.holders.ThumbnailHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.promo.items.PromoItemStyle;
import ru.pelraro.cloud.promo.items.PromoResultListener;
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock;

public abstract class AutoUploadInfoBlock extends BaseInfoBlock {

    /**
     * A plain value holder; its type field becomes the typeCode that subclasses switch on, which
     * is separate from the block TYPE.
     */
    public static class AutoUploadParams2 {
        protected final int type;
        protected final int layoutRes;
        protected final int iconRes;
        protected final String text;
        public AutoUploadParams2(int type, int layoutRes, int iconRes, String text) {
            this.type = type;
            this.layoutRes = layoutRes;
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    protected int typeCode;
    protected int layoutRes;
    protected int iconRes;
    protected String text;
    private PromoResultListener listener2;

    public AutoUploadInfoBlock(
            Context context,
            final TYPE type,
            STYLE style,
            PromoItemStyle promoItem,
            AutoUploadParams2 params) {
        super(context, type, promoItem, style);
        this.typeCode = params.type;
        this.layoutRes = params.layoutRes;
        this.iconRes = params.iconRes;
        this.text = params.text;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int index) {
        // Holders of any other class are left untouched, with no icon, text or click set.
        if (holder instanceof ThumbnailHolder) {
            ThumbnailHolder vh = (ThumbnailHolder) holder;
            onBindItem(promoItem, type, style, vh);
            vh.getIcon().setImageResource(iconRes);
            vh.title.setText(text);
            bindClick(vh, position);
        }
    }

    private void bindClick(ThumbnailHolder holder, final int position) {
        holder.container.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // The main listener is called without a null check, so it has to be set before a tap; the
        // aux listener is optional.
        listener.onResult(9, position, null);
        if (listener2 != null) {
            Bundle result = new Bundle();
            listener2.onResult(9, position, result);
        }
    }

    public void setAuxListener(PromoResultListener listener2) {
        this.listener2 = listener2;
    }
}
