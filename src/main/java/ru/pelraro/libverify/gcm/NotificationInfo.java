/*
 * Holds a notification's session id and action, and is mapped to and from JSON by Gson.
 */
package ru.pelraro.libverify.gcm;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.notify.core.utils.Gsonable;

public class NotificationInfo implements Gsonable {

    public static enum NotificationAction {
        /**
         * The JSON string "completed" maps to COMPLETED.
         */
        @SerializedName("completed") COMPLETED,
        UNKNOWN,
    }

    public String session_id;
    /**
     * Starts as UNKNOWN and stays that way when the JSON has no action field.
     */
    public NotificationAction action = NotificationAction.UNKNOWN;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("NotificationInfo");
        // For example, this prints NotificationInfo{, session_id='abc', action=COMPLETED}.
        sb.append("{, session_id='").append(session_id).append('\'');
        sb.append(", action=").append(action);
        sb.append('}');
        return sb.toString();
    }

}
