/*
 * Contract for a tab bar promo. It builds its content view, lists the screens it is excluded from,
 * gives a priority used as the bottom-navigation item index, and receives show with a close code
 * when dismissed.
 */
package ru.pelraro.cloud.ui.promo.tabbar_popup;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.Collection;

public interface TabBarPromo {

    /**
     * @return screens on which this popup is not posted
     */
    public Collection<TabBarPromoManager.Screen> getScreens();

    View createView(ViewGroup container, PopupCallback callback);
    void onAttached();

    int getPriority();
    void show(@Nullable FragmentActivity activity, int embeddedActionId);
}
