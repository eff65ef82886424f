/*
 * Builds and drives the app's side drawer: it sizes the drawer, fills its RecyclerView with a
 * fixed list of menu items, routes item clicks to a SidebarActionListener, and reports ad banners
 * once each when they come into view. The constructor sets everything up, restores which banner
 * titles were already reported and whether the drawer was visible, and starts loading an appwall
 * ad whose onLoad rebuilds the adapter. Reporting runs when the drawer opens, the list scrolls or
 * the adapter is replaced. The set of reported titles is shared with saveState, which writes it
 * back to the bundle together with the drawer's visibility.
 */
package ru.pelraro.cloud.ui.sidebar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.banners.NativeAppwallBanner;

import java.util.HashSet;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.ui.base.BaseRecyclerAdapter;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.ViewUtils2;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Помощник для управления боковым меню приложения
 */
public class SidebarHelper {
    private DrawerLayout drawerLayout;
    private View drawerView;
    private RecyclerView recyclerView;
    private SidebarAdapter adapter;
    private SidebarActionListener actionListener;
    private List<NativeAppwallBanner> banners;
    private NativeAppwallAd appwallAd;

    /**
     * Titles of banners already reported; a banner is reported only if its title is absent, so two
     * banners with the same title count once. The set is saved and restored under
     * EXT_SHOWED_APPLICATIONS.
     */
    private HashSet<String> shownBannerTitles = new HashSet<>();

    /**
     * Receives the menu's commands; onBeforeItemClick runs before every list click, even clicks
     * that end up doing nothing.
     */
    public interface SidebarActionListener {
        void onBeforeItemClick();

        void openProfile();

        void openShared();

        void openUploads();

        void openAbout();

        void openReport();

        void openStats();

        void openBilling();

        void openRecycleBin();

        void openMailApp();

        void openTariffPromotion();
    }

    /**
     * Action carried by each menu item; handleItemClick sends SIDEBAR_ACTION_APPLICATION to the
     * appwall ad when the item is a banner, before dispatchAction is reached.
     */
    public enum SidebarAction {
        SIDEBAR_ACTION_SHARED,
        SIDEBAR_ACTION_UPLOADS,
        SIDEBAR_ACTION_ABOUT,
        SIDEBAR_ACTION_REPORT,
        SIDEBAR_ACTION_APPLICATION,
        SIDEBAR_ACTION_BILLING,
        SIDEBAR_ACTION_RECYCLE_BIN,
        SIDEBAR_ACTION_STATS,
        SIDEBAR_ACTION_MAIL_APP,
        SIDEBAR_ACTION_TARIFF_PROMOTION,
    }

    public SidebarHelper(DrawerLayout drawerLayout, final Bundle savedInstanceState, SidebarActionListener listener) {

        drawerLayout.setDrawerShadow(R.drawable.main_drawer_shadow, GravityCompat.START);
        // 16 dp converted to pixels for the current density.
        drawerLayout.setDrawerElevation(ViewUtils2.dpToPixels(drawerLayout.getContext(), 16));

        this.drawerView = drawerLayout.findViewById(R.id.sidebar_view);
        this.recyclerView = (RecyclerView) drawerView.findViewById(R.id.selectionList);
        this.recyclerView.setClipToPadding(false);

        this.drawerLayout = drawerLayout;
        this.actionListener = listener;

        // Tablets get a fixed 328 dp width; phones get the shorter screen side minus the action
        // bar height, e.g. 1080 x 2340 px with a 168 px action bar gives 912 px in either
        // orientation.
        boolean isTablet = ScreenUtils.isLargeScreen(drawerView.getContext());
        ViewGroup.LayoutParams layoutParams = drawerView.getLayoutParams();
        ViewGroup.LayoutParams recyclerViewParams = recyclerView.getLayoutParams();
        if (isTablet) {
            int width = ViewUtils2.dpToPixels(drawerView.getContext(), 328);
            recyclerViewParams.width = layoutParams.width = width;
        } else {
            int[] screenSizeMetrics = ScreenUtils.getScreenSizeMetrics(drawerView.getContext());
            recyclerViewParams.width = layoutParams.width = Math.min(screenSizeMetrics[0], screenSizeMetrics[1]) - ViewUtils2.getActionBarSize(drawerView.getContext());
        }

        drawerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutParams(recyclerViewParams);
        // The first adapter has no banners; replaceAdapter swaps in a new adapter after the ad
        // loads.
        adapter = createAdapter(null);
        recyclerView.setAdapter(adapter);

        // No layout manager is set yet, so if the drawer is visible the null check in
        // reportVisibleBanners makes this call return without reporting.
        reportVisibleBanners();

        if (savedInstanceState != null) {
            // Replaces the empty set with the saved one; the cast is unchecked, so the bundle must
            // hold a HashSet under this key, as saveState writes it.
            if (savedInstanceState.containsKey("EXT_SHOWED_APPLICATIONS"))
                shownBannerTitles = (HashSet<String>) savedInstanceState.getSerializable("EXT_SHOWED_APPLICATIONS");
            boolean isMenuShown = savedInstanceState.getBoolean("BUNDLE_SIDEBAR_IS_VISIBLE", false);
            // toggleDrawer opens the drawer when it is not visible, which restores the visible
            // state that was saved.
            if (isMenuShown)
                toggleDrawer();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(drawerView.getContext());
        this.recyclerView.setLayoutManager(layoutManager);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Each time the drawer finishes opening, the visible banners not yet reported are
                // reported.
                reportVisibleBanners();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Loading is asynchronous; onLoad stores the banners and rebuilds the list, while a failed
        // load leaves the banner-less list in place.
        appwallAd = Analytics.createAppwallAd(drawerView.getContext());
        appwallAd.setListener(new NativeAppwallAd.AppwallAdListener() {
            @Override
            public void onLoad(NativeAppwallAd nativeAppwallAd) {
                banners = nativeAppwallAd.getBanners();
                replaceAdapter(banners);
            }

            @Override
            public void onNoAd(String reason, NativeAppwallAd nativeAppwallAd) {

            }

            @Override
            public void onClick(NativeAppwallBanner nativeAppwallBanner, NativeAppwallAd nativeAppwallAd) {

            }

            @Override
            public void onDisplay(NativeAppwallAd nativeAppwallAd) {

            }

            @Override
            public void onDismiss(NativeAppwallAd nativeAppwallAd) {

            }
        });
        appwallAd.load();
    }

    /**
     * @return адаптер для бокового меню
     */
    private SidebarAdapter createAdapter(List<NativeAppwallBanner> banners) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "3.6 getSidebarAdapter");
        SidebarAdapter result = new SidebarAdapter();


        // The profile row: its primary click opens the profile and its secondary click opens the
        // report screen.
        SidebarSocialItem social = new SidebarSocialItem(new SidebarSocialItem.SocialListener() {
            @Override
            public void onPrimaryClick() {
                actionListener.openProfile();
            }

            @Override
            public void onSecondaryClick() {
                actionListener.openReport();
            }
        });
        result.addSidebarItem(social);
        result.addSidebarItem(new SeparatorItem(SeparatorItem.CONFIGURATION.TOP));

        result.addSidebarItem(new SidebarUserAdapter());
        result.addSidebarItem(new SidebarStorageAdapter(SidebarAction.SIDEBAR_ACTION_BILLING));
        result.addSidebarItem(new SeparatorItem());

        // The order of the items added here is the list order, so positions passed to
        // handleItemClick index into this sequence.
        SidebarIconItem tariffPromoItem = new SidebarIconItem(R.drawable.ic_gift_logo, R.string.sidebar_text_promotion, SidebarAction.SIDEBAR_ACTION_TARIFF_PROMOTION, false);
        result.addSidebarItem(tariffPromoItem);

        result.addSidebarItem(new SidebarIconItem(R.drawable.ic_share_logo, R.string.sidebar_text_shared, SidebarAction.SIDEBAR_ACTION_SHARED, false));
        result.addSidebarItem(new SidebarIconItem(R.drawable.ic_load_logo, R.string.sidebar_text_upload_from_other_app, SidebarAction.SIDEBAR_ACTION_UPLOADS, false));
        result.addSidebarItem(new SidebarIconItem(R.drawable.ic_statistic_logo, R.string.sidebar_text_stats, SidebarAction.SIDEBAR_ACTION_STATS, false));

        result.addSidebarItem(new SidebarActionItem(R.drawable.ib_del_folder_logo, R.string.sidebar_text_trash_bin, SidebarAction.SIDEBAR_ACTION_RECYCLE_BIN, false, new SidebarActionItem.ItemListener() {

        }));
        result.addSidebarItem(new SeparatorItem());

        // The mail app row and its separator are added only when the preference enables them.
        if (Preferences.getInstance().isMailAppItemEnabled()) {
            result.addSidebarItem(new SidebarPrefBadgeItem(R.drawable.ic_mail_app_logo, R.string.sidebar_text_mail_app, SidebarAction.SIDEBAR_ACTION_MAIL_APP, false));
            result.addSidebarItem(new SeparatorItem());
        }
        result.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Sidebar: setOnItemClickListener " + position);
                handleItemClick(position);
            }
        });
        // Scrolling and scroll-state changes both re-run banner reporting; the listener is
        // attached to the RecyclerView, so it outlives the adapter it was created with.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportVisibleBanners();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                reportVisibleBanners();
            }
        });
        return result;
    }



    /**
     * Выполнить действие при клике на элемент из сайдбара
     * @param action действие
     * @return true, если сайдбар можно закрыть после выполнения действия
     */
    private boolean dispatchAction(SidebarAction action) {
        // Every branch, and also an action with no case such as SIDEBAR_ACTION_APPLICATION, ends
        // with true, so the caller always closes the drawer after a dispatched action.
        switch (action) {
            case SIDEBAR_ACTION_SHARED:
                // If the over-quota dialog opens instead, the shared screen is not opened, yet the
                // drawer still closes.
                boolean overQuotaDialogShown = OverQuotaWatcher
                        .getInstance()
                        .openOverQuotaIfNeeded(drawerView.getContext(),"shared_menu");
                if (!overQuotaDialogShown) {
                    actionListener.openShared();
                }
                break;
            case SIDEBAR_ACTION_UPLOADS:
                actionListener.openUploads();
                break;
            case SIDEBAR_ACTION_ABOUT:
                actionListener.openAbout();
                break;
            case SIDEBAR_ACTION_REPORT:
                actionListener.openReport();
                break;
            case SIDEBAR_ACTION_BILLING:
                actionListener.openBilling();
                break;
            case SIDEBAR_ACTION_RECYCLE_BIN:
                actionListener.openRecycleBin();
                break;
            case SIDEBAR_ACTION_STATS:
                actionListener.openStats();
                break;
            case SIDEBAR_ACTION_MAIL_APP:
                actionListener.openMailApp();
                break;
            case SIDEBAR_ACTION_TARIFF_PROMOTION:
                actionListener.openTariffPromotion();
                break;
        }
        return true;
    }

    private void handleItemClick(int position) {
        // Called before the item lookup, so it runs for every click, including clicks on items
        // that are not swipeable.
        actionListener.onBeforeItemClick();
        final SidebarBaseAdapter item = adapter.getItem(position);
        // Only items whose isSwipeable() is true act on a click; other items leave the drawer as
        // it is.
        if (item.isSwipeable()) {
            final SidebarAction action = item.sidebarAction;
            // Ad banners bypass dispatchAction: the click goes to the appwall ad, the item's
            // onRecycle runs, and the drawer closes.
            if (action == SidebarAction.SIDEBAR_ACTION_APPLICATION && item instanceof SidebarBannerItem) {
                SidebarBannerItem bannerItem = (SidebarBannerItem) item;
                appwallAd.handleBannerClick(bannerItem.getNativeBanner());
                bannerItem.onRecycle();
                drawerLayout.closeDrawer(drawerView);
                return;
            }
            boolean back = dispatchAction(action);
            if (back) {
                drawerLayout.closeDrawer(drawerView);
            }
        }
    }

    /**
     * Заменить адаптер списка иконок
     * @param banners баннеры, которые должны отображаться
     */
    private void replaceAdapter(List<NativeAppwallBanner> banners) {
        // The new adapter replaces the old one in both the field and the view, so getItem in click
        // and report handling uses the new list; reporting runs at once so banners already on
        // screen are counted.
        SidebarAdapter newAdapter = createAdapter(banners);
        adapter = newAdapter;
        recyclerView.setAdapter(adapter);
        reportVisibleBanners();
    }

    private void reportVisibleBanners() {
        // Nothing is reported while the drawer is fully hidden; a partly open drawer counts as
        // visible.
        if (drawerLayout.isDrawerVisible(drawerView)) {
            RecyclerView.LayoutManager aLayoutManager = recyclerView.getLayoutManager();
            if (aLayoutManager != null) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) aLayoutManager;
                int first = layoutManager.findFirstVisibleItemPosition();
                // The range runs from the first item even partly visible to the last item fully
                // visible; e.g. first 2 and last 5 checks items 2 to 5, and a banner half shown at
                // position 6 waits until it is fully on screen.
                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                for (int i = first; i <= last; i++) {
                    SidebarBaseAdapter item = adapter.getItem(i);
                    if (item != null && item instanceof SidebarBannerItem) {
                        SidebarBannerItem bannerItem = (SidebarBannerItem) item;
                        NativeAppwallBanner ad = bannerItem.getNativeBanner();
                        // Deduplicated by title, so each title is handed to the ad and to
                        // analytics once, and this holds across recreations because the set is
                        // saved.
                        if (!shownBannerTitles.contains(ad.getTitle())) {
                            appwallAd.handleBannerShow(ad);
                            Analytics.getInstance().trackAdmanSidebarApp(ad.getTitle());
                            shownBannerTitles.add(ad.getTitle());
                        }
                    }
                }
            }
        }
    }

    public void addDrawerListener(DrawerLayout.DrawerListener listener) {
        drawerLayout.addDrawerListener(listener);
    }

    /**
     * Закрыть меню, если оно открыто
     *
     * @return true, если меню было открыто
     */
    public boolean closeDrawer() {
        // isDrawerVisible is true while the drawer is sliding as well as when it is fully open, so
        // a half-open drawer is closed and true is returned.
        if (drawerLayout.isDrawerVisible(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
            return true;
        }

        return false;
    }

    public void setDrawerEnabled(boolean enabled) {
        // LOCK_MODE_LOCKED_CLOSED closes the drawer and keeps the user from opening it by gesture
        // until it is unlocked.
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * @return true, если меню открыто, false - если нет
     */
    public boolean isDrawerOpen() {
        // Unlike closeDrawer and saveState, which test visibility, this is true only when the
        // drawer is fully open.
        return drawerLayout.isDrawerOpen(drawerView);
    }

    public void saveState(Bundle outState) {
        // Saves the selected position, the reported banner titles and the visibility; the
        // constructor reads back the last two keys.
        outState.putInt("BUNDLE_SIDEBAR_SELECTED_POSITION", adapter.getSelectedPosition());
        outState.putSerializable("EXT_SHOWED_APPLICATIONS", shownBannerTitles);
        outState.putBoolean("BUNDLE_SIDEBAR_IS_VISIBLE", drawerLayout.isDrawerVisible(drawerView));
    }

    /**
     * Изменить видимость меню
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerVisible(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else {
            drawerLayout.openDrawer(drawerView);
        }
    }

    public void notifyDataChanged() {
        // Redraws the current adapter, which after an ad load is the replacement one.
        adapter.notifyDataSetChanged();
    }
}
