/*
 * Header item for a This Day list that pairs a ThisDayItem with a content-type key and turns the
 * item's date into a title whose format depends on that key.
 */
package ru.pelraro.cloud.ui.objects.thisday.holders;

import android.content.Context;

import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.models.thisday.ThisDayItem;
import ru.pelraro.cloud.utils.date.ThisDayDateFormat;

public class ThisDayHeaderModel extends BaseInfo {
    private ThisDayItem mItem;
    private String mThisDayContentType;

    public ThisDayHeaderModel(ThisDayItem item, String thisDayContentType) {
        mItem = item;
        mThisDayContentType = thisDayContentType;
    }

    public ThisDayItem getItem() {
        return mItem;
    }

    public String getThisDayContentType() {
        return mThisDayContentType;
    }

    public String getTitle(Context context) {
        // Switching on a null content type throws NullPointerException, and an unknown key yields
        // a null title; only the season formats need the Context, which is passed to the
        // formatter.
        switch (getThisDayContentType()) {
            case "day_in_history":
                return ThisDayDateFormat.formatDayInHistory(mItem.getDate());
            case "day_with_year":
                return ThisDayDateFormat.formatDayWithYear(mItem.getDate());
            case "month_in_history":
                return ThisDayDateFormat.formatMonthInHistory(mItem.getDate());
            case "month_with_year":
                return ThisDayDateFormat.formatMonthWithYear(mItem.getDate());
            case "year":
                return ThisDayDateFormat.formatYear(mItem.getDate());
            case "season_in_history":
                return ThisDayDateFormat.formatSeasonInHistory(context, mItem.getDate());
            case "season_with_year":
                return ThisDayDateFormat.formatSeasonWithYear(context, mItem.getDate());
            default:
                return null;
        }
    }
}
