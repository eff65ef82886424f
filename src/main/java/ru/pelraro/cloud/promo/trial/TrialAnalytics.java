/*
 * Static helpers that filter trial-related analytics events and forward them to Analytics.
 * Info-block events need a block name, chosen from Preferences flags, and a screen name mapped
 * from a root string. If either is null, nothing is sent. Promo-screen and source events only
 * require a non-null screen. Every method except logTrialEvent passes the fixed product suffix,
 * and several also write a debug line through CloudLoggerForJ.
 */
package ru.pelraro.cloud.promo.trial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.promo.items.InfoBlocksManager;
import ru.pelraro.cloud.utils.Preferences;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class TrialAnalytics {

    /*


     ****************************************
     ****************************************
     Инфоблоки на главном экране
     ****************************************
     ****************************************

     */

    @Nullable
    private static String getTrialBlockName() {
        // The order sets priority: zero-day, then thirty-day, then seven-day. For example, if the
        // zero-day and seven-day flags are both set, this returns "0day_info_block".
        if (Preferences.getInstance().shouldShowZeroDayInfoBlock()) {
            return "0day_info_block";
        } else if (Preferences.getInstance().shouldShowThirtyDayInfoBlock()) {
            return "30day_info_block";
        } else if (Preferences.getInstance().shouldShowSevenDayInfoBlock()) {
            return "7day_info_block";
        }
        // Null when no info block should show, which makes both info-block methods drop their
        // event.
        return null;
    }

    @NonNull
    private static String getTrialProductSuffix() {
        // Constant suffix attached to every product-tagged trial event.
        return "_32gb_month";
    }

    @Nullable
    private static String getScreenForRoot(String root) {
        // Matches case-insensitively against the enum constant names, so "gallery" maps to
        // "gallery_screen". A null root matches nothing.
        if (InfoBlocksManager.ROOT.CLOUD.name().equalsIgnoreCase(root)) {
            return "cloud_screen";
        } else if (InfoBlocksManager.ROOT.GALLERY.name().equalsIgnoreCase(root)) {
            return "gallery_screen";
        } else if (InfoBlocksManager.ROOT.ALBUMS.name().equalsIgnoreCase(root)) {
            return "albums_screen";
        }
        // Any root other than CLOUD, GALLERY or ALBUMS yields null and suppresses the event.
        return null;
    }

    /**
     * Sends a show event only when a block is active and the root maps to a known screen.
     */
    public static void showTrialInfoBlock(String root) {
        final String trialBlockName = TrialAnalytics.getTrialBlockName();
        if (trialBlockName == null) {
            return;
        }
        final String screen = getScreenForRoot(root);
        if (screen == null) {
            return;
        }
        CloudLoggerForJ.cLogT("xxx", () -> "1491 showTrialInfoBlock " + trialBlockName + " " + screen);

        Analytics.getInstance().trackTrialInfoBlockShow(getTrialProductSuffix(),
                trialBlockName,
                screen);
    }

    /*


     ****************************************
     ****************************************
     Промо-экран триала полноэкранный
     ****************************************
     ****************************************

     */

    public static void showTrialPromoScreen(String screen) {
        // Unlike the info-block methods, this sends the screen string exactly as given, with no
        // mapping.
        if (screen == null) {
            return;
        }
        CloudLoggerForJ.cLogT("xxx", () -> "1491 showTrialPromoScreen " + screen);

        Analytics.getInstance().trackTrialPromoScreen(getTrialProductSuffix(),
                screen);
    }

    /*


     ****************************************
     ****************************************
     Любые
     ****************************************
     ****************************************

     */

    /**
     * "Общая" аналитика для отслеживания
     */
    public static void logTrialEvent(String screen) {
        // Tracks only the source screen, without the product suffix.
        if (screen == null) {
            return;
        }
        Analytics.getInstance()
                .trackTrialSource(screen);
    }

    /*


     ****************************************
     ****************************************
     Метод из инфоблоков
     ****************************************
     ****************************************

     */

    /**
     * Нажатие на кнопку в инфоблоке
     */
    public static void trackTrialInfoBlockClick(String screen, String buttonName) {
        final String trialBlockName = TrialAnalytics.getTrialBlockName();
        if (trialBlockName == null) {
            return;
        }
        // The screen argument is treated as a root name and mapped the same way as in
        // showTrialInfoBlock.
        String screenName = getScreenForRoot(screen);
        if (screenName == null) {
            return;
        }
        // buttonName is passed through unchecked and may be null.
        Analytics.getInstance().trackTrialButton(getTrialProductSuffix(),
                trialBlockName,
                screenName,
                buttonName);
    }

    /*


     ****************************************
     Клики на промо-экране триала
     ****************************************
     ****************************************

     */

    public static void trackTrialPromoButtonClick(String buttonName) {
        // There is no null guard, so every click is logged and tracked.
        CloudLoggerForJ.cLogT("xxx", () -> "1491 trialPromoScreenButtonClick " + buttonName);
        Analytics.getInstance().trackTrialPromoButton(getTrialProductSuffix(), buttonName);
    }
}
