/*
 * Shows an AppCompat MenuBuilder as a popup list whose right edge lines up with a view's right
 * edge, and reports the picked item's id. show hands over to showPopup. showPopup inflates a list
 * layout, fills it through MenuItemAdapter and wraps it in a padded LinearLayout. It then measures
 * that wrapper to size the PopupWindow and clamps the position inside the root view before showing
 * it. MenuItemAdapter leaves out the menu's expanded item by skipping its index, and dims disabled
 * items.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import java.util.ArrayList;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.ViewUtils2;
import team.vk.cloud.core.utils.android.view.DimensionUtils;

public class ItemMenuBinder {
    /**
     * Inset in dp, used both as the wrapper's padding and as the minimum gap kept from the root's
     * left and right edges.
     */
    private static int padding = 8;

    private ItemMenuBinder() {
    }

    /**
     * Receives the adapter's item id, which is the chosen menu item's own id.
     */
    public interface ItemClickListener {
        void onItemSelected(long id);
    }

    private static void showPopup(final View fromView, MenuBuilder listMenu, final ItemClickListener listener) {
        // The ActionBar theme overlay makes the inflated list layout resolve that theme's
        // attributes.
        final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(fromView.getContext(), R.style.ThemeOverlay_AppCompat_ActionBar));

        final PopupWindow popupWindow = new PopupWindow();
        View contentView = inflater.inflate(R.layout.popup_menu_item_openin_layout, null);
        ListView modeList = (ListView) contentView.findViewById(R.id.listView);
        modeList.setDivider(null);
        modeList.setAdapter(new MenuItemAdapter(fromView.getContext(), listMenu));
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose view is disabled are ignored and keep the popup open; enabled rows
                // notify the listener, if any, and then dismiss.
                if (view.isEnabled()) {
                    if (listener != null) {
                        listener.onItemSelected(id);
                    }
                    popupWindow.dismiss();
                }
            }
        });

        View parentView = (ViewGroup) fromView.getRootView();
        // The activity's content frame serves as the parent view for showAtLocation.
        ViewGroup root = (ViewGroup) parentView.findViewById(android.R.id.content);

        final LinearLayout layout = new LinearLayout(fromView.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Converted to pixels so the inset scales with density, e.g. 8 dp becomes 16 px at density
        // 2.
        int paddingDp = DimensionUtils.dpToPx(padding, fromView.getContext());
        layout.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        // Lets children draw into the padding area instead of being clipped at it.
        layout.setClipToPadding(false);
        layout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        int parentHeight = parentView.getHeight();
        int statusBarHeight = ScreenUtils.getScreenSizeMetrics(fromView.getContext())[1];

        // Width is unbounded so the wrapper takes the list's natural width, and height is capped
        // at the root's height.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(parentView.getHeight(), View.MeasureSpec.AT_MOST));
        LinearLayout.LayoutParams lpmain = (LinearLayout.LayoutParams) contentView.getLayoutParams();

        int verticalMarginLayout = lpmain.topMargin + lpmain.bottomMargin;
        int horizontalMarginLayout = lpmain.leftMargin + lpmain.rightMargin;

        int height = layout.getMeasuredHeight() + verticalMarginLayout;
        int width = layout.getMeasuredWidth() + horizontalMarginLayout;
        popupWindow.setContentView(layout);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // Focus and outside touch, together with a background drawable, let a tap outside the
        // popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        int[] locationXY = new int[2];
        fromView.getLocationOnScreen(locationXY);
        // Lines up the popup's right edge with the anchor's right edge and its top with the
        // anchor's top; e.g. an anchor at x 900 that is 100 wide, with a popup 400 wide, gives x
        // 600.
        int x = locationXY[0] + fromView.getWidth() - width;
        int y = locationXY[1];

        if (y + height > parentView.getHeight() - (parentHeight - statusBarHeight)) {
            y = parentView.getHeight() - (parentHeight - statusBarHeight) - height;
        }
        int bound = ViewUtils2.dpToPixels(contentView.getContext(), padding);
        // Clamps x into the range bound to rootWidth minus bound minus width, with the right check
        // last. For example, with root 1080, bound 16, width 500 and x 700, the end 1200 passes
        // 1064, so x becomes 564. A popup wider than the root minus both insets therefore ends up
        // left of bound.
        if (x < bound) {
            x = bound;
        }
        if (x + width > parentView.getWidth() - bound) {
            x = parentView.getWidth() - bound - width;
        }
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // TOP|LEFT gravity makes x and y absolute screen positions, matching getLocationOnScreen.
        popupWindow.showAtLocation(root, Gravity.TOP | Gravity.LEFT, x, y);
    }

    /**
     * Adapter over the menu's visible items that leaves out the expanded item and shifts every
     * later position by one.
     */
    private static class MenuItemAdapter extends BaseAdapter {
        private MenuBuilder menu;
        /**
         * -1 means no item is skipped.
         */
        private int expandedIndex = -1;
        private boolean forceShowIcon = false;
        private final LayoutInflater inflater;

        public MenuItemAdapter(Context context, MenuBuilder menu) {
            this.menu = menu;
            updateExpandedIndex();
            inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat_ActionBar));

        }

        /**
         * Finds the expanded item among the non-action items by identity; it falls back to -1 when
         * no item is expanded or the item is not in that list.
         */
        void updateExpandedIndex() {
            MenuItemImpl expandedItem = menu.getExpandedItem();
            if (expandedItem != null) {
                ArrayList<MenuItemImpl> items = menu.getNonActionItems();
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    MenuItemImpl item = items.get(i);
                    if (item == expandedItem) {
                        expandedIndex = i;
                        return;
                    }
                }
            }
            expandedIndex = -1;
        }

        @Override
        public MenuItemImpl getItem(int i) {
            ArrayList<MenuItemImpl> items = menu.getVisibleItems();
            // Positions at or past the skipped index map one further on; e.g. with expandedIndex
            // 2, position 2 returns item 3 and position 1 returns item 1.
            if (expandedIndex >= 0 && i >= expandedIndex) {
                i++;
            }
            return items.get(i);
        }

        @Override
        public int getCount() {
            ArrayList<MenuItemImpl> items = menu.getVisibleItems();
            // One fewer than the visible items while one is skipped, so the shifted getItem never
            // reads past the end.
            return expandedIndex < 0
                    ? items.size()
                    : items.size() - 1;
        }

        @Override
        public long getItemId(int position) {
            // These ids are what the click listener forwards to ItemClickListener.
            return getItem(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view and inflates only when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.abc_popup_menu_item_layout,
                        parent, false);
            }
            ListMenuItemView itemView = (ListMenuItemView) convertView;
            itemView.setGroupDividerEnabled(menu.isGroupDividerEnabled());
            MenuView.ItemView itemView2 = (MenuView.ItemView) convertView;
            if (this.forceShowIcon) {
                itemView.setForceShowIcon(true);
            }
            MenuItemImpl item = getItem(position);
            itemView2.initialize(item, 0);

            // Disabled items are drawn at 40% opacity; enabled ones are reset to full opacity
            // because a recycled row may carry the dimmed alpha.
            if (!item.isEnabled()) {
                convertView.setAlpha(0.4f);
            } else {
                convertView.setAlpha(1.0f);
            }
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Recomputes the skipped index before notifying, so the count and positions match the
            // menu's current state.
            updateExpandedIndex();
            super.notifyDataSetChanged();
        }
    }

    /**
     * listener may be null, in which case a click on an enabled row only closes the popup.
     */
    public static void show(final View fromView, MenuBuilder listMenu, final ItemClickListener listener) {
        showPopup(fromView, listMenu, listener);
    }

}
