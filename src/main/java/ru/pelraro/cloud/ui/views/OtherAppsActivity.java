/*
 * Lists other apps from the appwall ad in a RecyclerView and reports each banner's first display
 * and each click to both the ad object and Analytics. onCreate() restores the set of titles
 * already reported and builds the ad with its listener, and onResume() triggers a load. Every
 * onLoad builds a fresh adapter holding only sub-item banners for apps that are not installed.
 * BannerItem binds a banner to a row and adds its title to the set, which is saved with the
 * instance state so recreation does not report the same titles again.
 */
package ru.pelraro.cloud.ui.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.net.URL;
import java.util.HashSet;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.BaseActivity2;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ArrayAdapterItem;

public class OtherAppsActivity extends BaseActivity2<Object> implements UrlListener
{
    private NativeAppwallAd appwallAd;

    private ArrayAdapter adapter;

    /**
     * Titles already reported as shown. Entries are keyed by title, so two banners with the same
     * title count as one.
     */
    private HashSet<String> shownApplications;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Restored from the same key that onSaveInstanceState writes.
            shownApplications = (HashSet<String>) savedInstanceState.getSerializable("EXT_SHOWED_APPLICATIONS");
        }else{
            shownApplications = new HashSet<>();
        }
        setContentView(R.layout.other_apps_activity);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listView);
        appwallAd = Analytics.createAppwallAd(this);
        appwallAd.setListener(new NativeAppwallAd.AppwallAdListener()
        {
            @Override
            public void onDisplay(NativeAppwallAd appwall)
            {
            }

            @Override
            public void onLoad(final NativeAppwallAd appwall)
            {
                // A new adapter is built on every load, so reloads from onResume() replace the
                // rows instead of adding to them.
                adapter = new ArrayAdapter<>();
                final List<NativeAppwallBanner> banners = appwall.getBanners();
                // When there are no banners, the empty adapter is still set, which clears any
                // earlier list.
                if (banners != null && banners.size() > 0)
                {
                    for (final NativeAppwallBanner banner : banners)
                    {
                        // Only sub-items for apps not found on the device become rows.
                        if (banner.isSubItem() && !banner.isAppInstalled())
                        {
                            try
                            {
                                // The ad is told about the captured banner. The clicked item is
                                // cast back to BannerItem to read the title for Analytics.
                                adapter.addItem(new BannerItem(banner).setOnClickListener(item -> {
                                    appwallAd.handleBannerClick(banner);
                                    Analytics.getInstance().otherAppClicked(((BannerItem) item).banner.getTitle());
                                }));
                            } catch (Exception ignored)
                            {
                            }
                        }
                    }
                }
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onNoAd(String reason, NativeAppwallAd appwall)
            {
            }

            @Override
            public void onDismiss(NativeAppwallAd appwall)
            {
            }

            @Override
            public void onClick(NativeAppwallBanner banner, NativeAppwallAd appwall)
            {
            }
        });
        // Set after the listener is registered. The adapter comes later from onLoad.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().u(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's home button behaves like the back button.
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Loads on every resume. For example, coming back from another screen fetches banners
        // again and filters out apps installed in the meantime.
        appwallAd.load();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Lets the set of shown titles survive recreation so onCreate() can restore it.
        outState.putSerializable("EXT_SHOWED_APPLICATIONS", shownApplications);
    }

    @Override
    public void onUrlFailed(URL url, String s, Exception e)
    {

    }

    @Override
    public void onUrlOpened(URL url, String s)
    {

    }

    /**
     * An inner class so binding can reach the activity's appwallAd and shownApplications.
     */
    public class BannerItem extends ArrayAdapterItem
    {
        private final NativeAppwallBanner banner;

        public BannerItem(NativeAppwallBanner banner)
        {
            this.banner = banner;
        }

        @Override
        public int getLayoutId()
        {
            return R.layout.other_apps_list_item;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType)
        {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(getLayoutId(), viewGroup, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int clickedPosition, boolean isCursor)
        {
            BannerViewHolder bannerHolder = (BannerViewHolder) viewHolder;
            bannerHolder.setItem(BannerItem.this);
            bannerHolder.icon.getContext();
            // Reports a show only the first time a title is bound. Scrolling a row off screen and
            // back rebinds it without reporting it again.
            if(!shownApplications.contains(banner.getTitle())){
                appwallAd.handleBannerShow(banner);
                Analytics.getInstance().otherAppShown(banner.getTitle());
                shownApplications.add(banner.getTitle());

            }
            bannerHolder.title.setText(banner.getTitle());
            bannerHolder.description.setText(banner.getDescription());
            try
            {
                // Any failure while reading the icon clears the image view, so a recycled row does
                // not keep an earlier banner's icon.
                bannerHolder.icon.setImageBitmap(banner.getIcon().getBitmap());
            } catch (Exception ignored)
            {
                bannerHolder.icon.setImageDrawable(null);
            }
        }

        private class BannerViewHolder extends ArrayAdapterItem.BaseViewHolder
        {
            ImageView icon;
            TextView title;
            TextView description;

            /**
             * Looks up the three views once per holder, so binding does not search the view tree
             * each time.
             */
            public BannerViewHolder(View itemView)
            {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.fileIcon);
                title = (TextView) itemView.findViewById(R.id.textView);
                description = (TextView) itemView.findViewById(R.id.textView1);
            }
        }
    }
}
