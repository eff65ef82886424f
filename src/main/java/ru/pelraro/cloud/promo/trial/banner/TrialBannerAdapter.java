/*
 * One RecyclerView item that shows a trial banner for a product. The constructor caches the
 * product's space size. bindItem sets the title according to screen size, the space text, and the
 * icon and subtitle through PlanViewBinder, then applies colors from a PromoItemStyle. Clicks are
 * reported to the PromoResultListener with a code and the bound position: the banner body and the
 * space label send 17, and the call-to-action area sends 6.
 */
package ru.pelraro.cloud.promo.trial.banner;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import appearance.PlanViewBinder;

import clicks.ClickAction;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.promo.items.PromoItemStyle;
import ru.pelraro.cloud.promo.items.PromoResultListener;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.utils.ScreenUtils;

public class TrialBannerAdapter extends ClickableAdapterItem {

    private Product product;
    private int spaceSizeGb;
    private PromoResultListener callback;
    private PromoItemStyle colorScheme;

    public TrialBannerAdapter(Product product, PromoResultListener listener, PromoItemStyle clrScheme) {
        this.product = product;
        // Read once, so a later change to the product's details does not update the banner. The
        // product and its SKU details must be non-null here.
        spaceSizeGb = product.getSkuDetails().getSpaceSizeGb();
        callback = listener;
        colorScheme = clrScheme;
    }

    @Override
    public int getLayoutId() {
        // Must match the layout inflated in createViewHolder, which uses the same id.
        return 2131624418;
    }

    @Override
    public int getViewType() {
        // Fixed type for this item. createViewHolder ignores its viewType argument.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(2131624418, parent, false);
        return new TrialBannerViewHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int category, boolean selected) {
        Resources resources = holder.itemView.getResources();
        // The cast assumes the holder came from this adapter's createViewHolder.
        TrialBannerViewHolder trialBannerViewHolder = (TrialBannerViewHolder) holder;
        // Devices with a large-screen feature get a different title string.
        if (ScreenUtils.hasLargeScreenFeature(holder.itemView.getContext())) {
            trialBannerViewHolder.titleView.setText(resources.getString(2132083221));
        } else {
            trialBannerViewHolder.titleView.setText(resources.getString(2132083220));
        }
        // The size is formatted into the label as text, so 32 becomes "32".
        trialBannerViewHolder.spaceLabel.setText(resources.getString(2132083219, String.valueOf(spaceSizeGb)));
        // Listeners are reset on every bind, so a recycled holder reports the position of its
        // latest binding rather than an earlier one.
        trialBannerViewHolder.spaceLabel.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                callback.onResult(17, position, null);
            }
        });
        trialBannerViewHolder.container.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                callback.onResult(17, position, null);
            }
        });
        // Uses a plain OnClickListener, unlike the ClickAction used for the other two views.
        trialBannerViewHolder.ctaContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onResult(6, position, null);
            }
        });

        // Icon and subtitle are chosen from the same cached size.
        PlanViewBinder.INSTANCE.bindCardIcon(trialBannerViewHolder.iconView, spaceSizeGb);
        PlanViewBinder.INSTANCE.setSizeText(trialBannerViewHolder.subtitleView, spaceSizeGb);
        bindColors(trialBannerViewHolder, colorScheme);
    }

    /**
     * Every style value is a resource id and is resolved against the item's context.
     */
    private void bindColors(TrialBannerViewHolder holder, PromoItemStyle colorScheme) {
        final Context context = holder.itemView.getContext();
        holder.titleView.setTextColor(ContextCompat.getColor(context, colorScheme.getTitleColor()));
        holder.bannerRoot.setBackgroundColor(ContextCompat.getColor(context, colorScheme.getBackgroundColor()));
        holder.accentBar.setBackgroundColor(ContextCompat.getColor(context, colorScheme.getAccentColor()));
        holder.arrowIcon.setColorFilter(ContextCompat.getColor(context, colorScheme.getArrowColor()));
        // Button background and foreground are drawables, not colors.
        holder.ctaContainer.setBackground(ContextCompat.getDrawable(context, colorScheme.getButtonBackground()));
        holder.container.setForeground(ContextCompat.getDrawable(context, colorScheme.getForeground()));
    }

    /**
     * Looks up child views once at creation, so binding does no view searches.
     */
    public static class TrialBannerViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;
        public final TextView spaceLabel;
        public final RelativeLayout bannerRoot;
        public final TextView titleView;
        public final View accentBar;
        public final ImageView iconView;
        public final TextView subtitleView;
        public final FrameLayout ctaContainer;
        public final ImageView arrowIcon;

        public TrialBannerViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            spaceLabel = v.findViewById(R.id.space_label);
            bannerRoot = v.findViewById(R.id.banner_root);
            titleView = v.findViewById(R.id.title);
            accentBar = v.findViewById(R.id.accent_bar);
            iconView = v.findViewById(R.id.icon);
            subtitleView = v.findViewById(R.id.subtitle);
            ctaContainer = v.findViewById(R.id.cta_container);
            arrowIcon = v.findViewById(R.id.arrow_icon);
        }
    }
}
