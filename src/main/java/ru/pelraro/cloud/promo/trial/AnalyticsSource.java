/*
 * Carries, as a Serializable value passed between screens, where a trial offer was shown from, and
 * turns it into analytics labels. A source is an integer type plus two flags. getSourceForRoot
 * maps a screen root to a type. The three name methods test the type first and then the trial
 * stage flags in Preferences, so the same source can yield different labels as the stored trial
 * state changes.
 */
package ru.pelraro.cloud.promo.trial;

import java.io.Serializable;

import ru.pelraro.cloud.promo.items.InfoBlocksManager;
import ru.pelraro.cloud.utils.Preferences;

public class AnalyticsSource implements Serializable {

    public final int sourceType;
    public final boolean notEnoughSpace;
    public final boolean confirmationRequired;

    public AnalyticsSource(int sourceType, boolean notEnoughSpace, boolean confirmationRequired) {
        this.sourceType = sourceType;
        this.notEnoughSpace = notEnoughSpace;
        this.confirmationRequired = confirmationRequired;
    }

    /**
     * Only CLOUD and ALBUMS have their own types, 2 and 5; every other root falls back to 1.
     */
    public static int getSourceForRoot(InfoBlocksManager.ROOT root) {
        switch (root) {
            case CLOUD: return 2;
            case ALBUMS: return 5;
            default: return 1;
        }
    }

    /**
     * Types 3 and 6 share one label. Type 4 depends on the stored stage and yields null when
     * neither the 30-day nor the 7-day flag is set. Any other type is an infoblock, where
     * notEnoughSpace wins, and the 30-day flag is checked before the 7-day and 0-day flags.
     */
    public String getSourceName() {
        if (sourceType == 3 || sourceType == 6) {
            return "promo_screen";
        } if (sourceType == 4) {
            if(Preferences.getInstance().isThirtyDayTrial())
                return "push_30day";
            if(Preferences.getInstance().isSevenDayTrial())
                return "push_7day";
            return null;
        }
        if (notEnoughSpace) return "not_enough_space_infoblock";
        if(Preferences.getInstance().isThirtyDayTrial())
            return "30_day_infoblock";
        if(Preferences.getInstance().isSevenDayTrial())
            return "7_day_infoblock";
        if(Preferences.getInstance().isZeroDayTrial())
            return "0_day_infoblock";
        return "unknown_day_infoblock";
    }

    public String getTrialActionName() {
        if (sourceType == 3 || sourceType == 6) {
            return "onlaunch";
        } if (sourceType == 4) {
            if(Preferences.getInstance().isThirtyDayTrial())
                return "push_30day";
            if(Preferences.getInstance().isSevenDayTrial())
                return "push_7day";
            return null;
        }
        // The not-enough-space label below does not use this suffix, so only the stage labels
        // carry it.
        String alertSuffix = confirmationRequired ? "_confirmation_alert" : "";
        if (notEnoughSpace) return "not_enough_space_infoblock_get_trial";
        if (Preferences.getInstance().isThirtyDayTrial()) return "infoblock_30day" + alertSuffix;
        if (Preferences.getInstance().isSevenDayTrial()) return "infoblock_7day" + alertSuffix;
        if (Preferences.getInstance().isZeroDayTrial()) return "infoblock_0day" + alertSuffix;
        return "infoblock_unknown_day" + alertSuffix;
    }

    @Override
    public String toString() {
        // Type 4 with neither push flag set breaks out of the switch and reaches new_condition,
        // whereas the name methods return null there; unknown types give null.
        switch (sourceType) {
            case 1 : return "gallery_screen";
            case 2 : return "cloud_screen";
            case 3 : return "first_launch";
            case 5 : return "albums_screen";
            case 6: return "new_condition";
            case 4: {
                if(Preferences.getInstance().isThirtyDayTrial())
                    return "push_30day";
                if(Preferences.getInstance().isSevenDayTrial())
                    return "push_7day";
                break;
            }
            default: return null;
        }
        return "new_condition";
    }
}
