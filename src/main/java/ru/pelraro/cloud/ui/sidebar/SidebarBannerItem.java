/*
 * Shows a NativeAppwallBanner as a sidebar row with its title, a marker for banners whose status
 * is "new", and an icon fetched off the main thread. The first binds, while no bitmap is stored,
 * start an AsyncTask. That task keeps the result in this item and draws it only if the holder is
 * still bound to this item, because RecyclerView may have reused the holder meanwhile. The
 * holder's boundItem field links the two so this check can work. A static map is shared by all
 * banner items, and removeFromCache drops a holder from it.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.target.nativeads.banners.NativeAppwallBanner;

import app.imageloader2.BiMultiMap;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.ViewHolderBinder;
import ru.pelraro.cloud.utils.ViewUtils2;

public class SidebarBannerItem extends SidebarBaseAdapter {

    private final NativeAppwallBanner banner;
    /**
     * Static, so one map is shared by every banner item and holder.
     */
    private static BiMultiMap<String, BannerViewHolder> bannerCache = new BiMultiMap<>();

    /**
     * Set once a load succeeds, and reused by later binds of this item instead of reloading.
     */
    private Bitmap bitmap;
    private Runnable loadedRunnable;

    public SidebarBannerItem(NativeAppwallBanner banner, SidebarHelper.SidebarAction sidebarAction) {
        this.sidebarAction = sidebarAction;
        this.banner = banner;
    }

    @Override
    public ViewHolderBinder.ViewHolderFactory getViewHolderFactory() {
        return new ViewHolderBinder.ViewHolderFactory() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_item_banner, parent, false);
                return new BannerViewHolder(convertView);
            }
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isSelected) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        // Recorded before any load starts, so a finishing task can tell whether this holder still
        // shows this item.
        viewHolder.boundItem = this;
        // Each bind made while bitmap is still null starts another load. After one load succeeds,
        // later binds draw the stored bitmap directly.
        if (bitmap == null) {
            loadBitmap(viewHolder);
        } else {
            viewHolder.icon.setImageBitmap(bitmap);
        }
        viewHolder.title.setText(banner.getTitle());
        // The selected row uses the inherited medium typeface and other rows use the light one.
        viewHolder.title.setTypeface(isSelected ? mediumTypeface : lightTypeface);
        // Calling equalsIgnoreCase on the literal copes with a null status, which hides the
        // marker. "NEW" also counts.
        viewHolder.statusBadge.setVisibility("new".equalsIgnoreCase(banner.getStatus()) ? View.VISIBLE : View.GONE);
        if (loadedRunnable != null)
            loadedRunnable.run();
        bindItemClick(holder, position);
    }

    @Override
    public boolean isClickable() {
        // Reports this row as not clickable, even though bindItemClick is still run on each bind.
        return false;
    }

    /**
     * The anonymous task keeps this item and the holder referenced until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadBitmap(final BannerViewHolder holder) {
        AsyncTask<Object, Object, Object> async = new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // Runs on a background thread. Any failure is logged, and the exception object
                    // is returned in place of a bitmap.
                    return banner.getIcon().getBitmap();
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(this.getClass().getName(), () -> e.toString());
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object bm) {
                // A returned exception or a null bitmap is not a Bitmap, so it falls to the else
                // branch.
                if (bm instanceof Bitmap) {
                    // Stored even if the holder has moved on, so this item's next bind can use it.
                    bitmap = (Bitmap) bm;
                    // The holder now shows another item, and drawing here would put this icon on
                    // the wrong row.
                    if (holder.boundItem != SidebarBannerItem.this) return;
                    holder.icon.setImageBitmap(bitmap);
                    holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else if (holder.boundItem == SidebarBannerItem.this) {
                    // Resource 0 clears the image, but only while the holder still shows this
                    // item.
                    holder.icon.setImageResource(0);
                }
            }
        };
        // AsyncTask requires execute() on the main thread, and onPostExecute runs there too.
        async.execute();
    }

    public void onRecycle(){
    }

    /**
     * Removes the holder as a value from the shared map.
     */
    public static void removeFromCache(BannerViewHolder holder) {
        bannerCache.removeValue(holder);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        ImageView statusBadge;
        /**
         * The last item bound to this holder, compared by identity when a load completes.
         */
        SidebarBannerItem boundItem;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) ViewUtils2.findView(itemView, R.id.icon);
            this.title = (TextView) ViewUtils2.findView(itemView, R.id.title);
            this.statusBadge = (ImageView) ViewUtils2.findView(itemView, R.id.statusBadge);
        }
    }

    public NativeAppwallBanner getNativeBanner(){
        return banner;
    }


}
