/*
 * Push message model that Gson fills from JSON: snake_case fields match JSON keys directly, and
 * SerializedName on enum constants maps lowercase wire values such as "fetch_content" to
 * constants. Notification, InApp and the other nested holders mirror nested objects of the
 * message. getPushId and getMessageId derive ids lazily from the metadata object, each falling
 * back to a weaker source and caching the result in transient fields that Gson ignores.
 * requireAlias validates required aliases and throws IllegalContentException when one is missing.
 */
package ru.pelraro.libnotify.gcm;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.notify.core.utils.Gsonable;
import com.google.gson.annotations.SerializedName;

public final class NotifyGcmMessage implements Gsonable {
    private static final Notification.Action[] EMPTY_ACTIONS = new Notification.Action[]{};
    private static final Notification.Button[] EMPTY_BUTTONS = new Notification.Button[]{};
    /**
     * Landing has no constructor taking a type, so the static block below sets the types of these
     * two shared instances.
     */
    private static final Notification.Landing DISMISS = new Notification.Landing();
    private static final Notification.Landing OPEN_MAIN = new Notification.Landing();
    static {
        DISMISS.type = Notification.Landing.LandingType.DISMISS;
        OPEN_MAIN.type = Notification.Landing.LandingType.OPEN_MAIN;
    }

    /**
     * Checked, so callers of requireAlias must handle a missing alias.
     */
    public static final class IllegalContentException extends Exception {
        public IllegalContentException(String message) {
            super(message);
        }
    }

    /**
     * SerializedName gives the lowercase names used on the wire in place of the Java constant names.
     */
    public enum MessageType {
        @SerializedName("ping")
        PING,
        @SerializedName("notification")
        NOTIFICATION,
        @SerializedName("direct")
        DIRECT,
        @SerializedName("fetch_content")
        FETCH_CONTENT,
        @SerializedName("inapp")
        INAPP
    }

    public enum Priority2 {
        @SerializedName("default")
        DEFAULT,
        @SerializedName("high")
        HIGH,
        @SerializedName("low")
        LOW
    }

    public enum ApplicationState {
        @SerializedName("any")
        ANY,
        @SerializedName("background")
        BACKGROUND,
        @SerializedName("foreground")
        FOREGROUND
    }

    public static final class InApp implements Gsonable {
        public static final class TriggerEvent implements Gsonable {
            public String name;
            public Integer timeout;
            public String value;

            @Override
            public final String toString() {
                return "TriggerEvent{" +
                        "name='" + name + '\'' +
                        ", timeout=" + timeout +
                        ", value='" + value + '\'' +
                        '}';
            }
        }

        /**
         * Null when the JSON has no trigger_events key, since Gson leaves absent fields untouched.
         */
        public List<TriggerEvent> trigger_events;
    }

    public static final class Notification implements Gsonable {
        public static final class Button implements Gsonable {
        }

        public static final class Toast implements Gsonable {
        }

        public static final class Landing implements Gsonable {
            public enum LandingType {
                @SerializedName("activity")
                ACTIVITY,
                @SerializedName("webview")
                WEBVIEW,
                @SerializedName("deeplink")
                DEEPLINK,
                @SerializedName("weblink")
                WEBLINK,
                @SerializedName("share")
                SHARE,
                @SerializedName("dismiss")
                DISMISS,
                @SerializedName("open_main")
                OPEN_MAIN
            }

            public static final class Template implements Gsonable {
            }

            public static final class ColorScheme implements Gsonable {
            }

            public static final class Activity implements Gsonable {
                /**
                 * Defaults to the Java constant name "DISMISS", not its serialized form "dismiss".
                 */
                public String dismiss_landing = LandingType.DISMISS.name();
            }

            public static final class WebView implements Gsonable {
            }

            public static final class Share implements Gsonable {
            }

            public static final class Link implements Gsonable {
            }

            public LandingType type;
        }

        public static final class Action implements Gsonable {
        }

        /**
         * Gson builds Notification through its no-argument constructor, so these defaults remain
         * when the JSON omits either key.
         */
        public Priority2 channel_importance = Priority2.HIGH;
        public ApplicationState required_application_state = ApplicationState.ANY;
    }

    public static final class Direct implements Gsonable {
    }

    public long issue_time;
    public long timestamp = 0;
    public MessageType type;
    public JSONObject metadata;
    /**
     * Boxed, so a missing ttl stays null and is distinct from 0, unlike issue_time and timestamp.
     */
    public Long ttl;
    public InApp inapp;

    /**
     * Transient, so Gson neither reads nor writes it; once set it is reused for the life of the
     * object.
     */
    private transient String cachedPushId;

    /**
     * Example: metadata {"push_id":"p1"} gives "p1"; {"x":1} has no push_id, getString throws, and
     * the whole metadata text {"x":1} is returned instead. An empty push_id also falls back to
     * that text. With null metadata the result is null and nothing is cached, so later calls
     * retry.
     */
    public final String getPushId() {
        if (cachedPushId == null && metadata != null) {
            try {
                String pushId = metadata.getString("push_id");
                if (!TextUtils.isEmpty(pushId)) {
                    cachedPushId = pushId;
                }
            } catch (JSONException ignored) { }
            if (cachedPushId == null) cachedPushId = metadata.toString();
        }
        return cachedPushId;
    }

    private transient String cachedMessageId;

    /**
     * Prefers a non-empty message_id, else the push id, so {"push_id":"p1"} gives "p1" and
     * {"message_id":"m1","push_id":"p1"} gives "m1"; null metadata gives null.
     */
    public final String getMessageId() {
        if (cachedMessageId == null && metadata != null) {
            try {
                String messageId = metadata.getString("message_id");
                if (!TextUtils.isEmpty(messageId)) {
                    cachedMessageId = messageId;
                }
            } catch (JSONException ignored) { }
            if (cachedMessageId == null) cachedMessageId = getPushId();
        }
        return cachedMessageId;
    }

    @Override
    public final String toString() {
        return "NotifyGcmMessage{" +
                "id='" + metadata +
                ", ttl=" + ttl +
                ", issue_time=" + issue_time +
                ", timestamp=" + timestamp +
                ", type=" + type +
                '}';
    }

    /**
     * TextUtils.isEmpty treats null as empty, so requireAlias(null, "button") logs "button must be
     * set" and throws; the exception message omits the role.
     */
    public static String requireAlias(String alias, String role) throws IllegalContentException {
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        ru.pelraro.notify.core.utils.NotifyLog.error("NotifyGcmMessage", null, role + " must be set");
        throw new IllegalContentException("Alias must be set");
    }
}
