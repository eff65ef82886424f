/*
 * Declares what a tab bar owner must support: badge and tab refresh, search and toolbar control,
 * back handling, enabling single tabs, visibility, and saving and restoring state through a
 * Bundle.
 */
package ru.pelraro.cloud.ui.tabbar;

import android.os.Bundle;

public interface TabBarController {
    void updateBadges();


    void restoreState(Bundle savedInstanceState);
    void saveState(Bundle outState);

    void showSearch();

    void hideToolbar();

    void refreshTabs();

    void handleBack();

    void clearSelection2();

    void setTabEnabled(int target, boolean value);

    void setVisible(boolean value);

    void onTabReselected();
}
