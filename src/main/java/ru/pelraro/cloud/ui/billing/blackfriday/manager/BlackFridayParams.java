/*
 * BlackFriday parameters filled from JSON by Gson, with keys such as exp_id mapped onto fields
 * through SerializedName. Dates come both as Date objects and as epoch milliseconds, where 0
 * stands for a null date.
 */
package ru.pelraro.cloud.ui.billing.blackfriday.manager;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.pelraro.cloud.network.models.SevenYearsItem;

/**
 * Модель с параметрами BlackFriday
 */
public final class BlackFridayParams implements SevenYearsItem {

    @SerializedName("exp_id")
    private String expId;

    @SerializedName("start_date")
    private Date startDate;

    @SerializedName("end_date")
    private Date endDate;

    /**
     * Without SerializedName this field reads the JSON key enabled, matching its own name.
     */
    private boolean enabled;

    @SerializedName("show_count_screen_in_day")
    private int showCountScreenInDay;

    @SerializedName("show_interval_screen_hour")
    private int showIntervalScreenHour;

    @SerializedName("retry_show_infoblock_after_day")
    private int retryShowInfoblockAfterDay;

    public final String getExpId() {
        return expId;
    }

    public final Date getStartDate() {
        return startDate;
    }

    /**
     * Epoch milliseconds, or 0 when start_date is null, so a missing start compares as the epoch.
     */
    public final long getStartTime() {
        return startDate != null ? startDate.getTime() : 0L;
    }

    public final Date getEndDate() {
        return endDate;
    }

    /**
     * Same conversion as getStartTime, returning 0 when end_date is null.
     */
    public final long getEndTime() {
        return endDate != null ? endDate.getTime() : 0L;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final int getShowCountScreenInDay() {
        return showCountScreenInDay;
    }

    public final int getShowIntervalScreenHour() {
        return showIntervalScreenHour;
    }

    public final int getRetryShowInfoblockAfterDay() {
        return retryShowInfoblockAfterDay;
    }

}
