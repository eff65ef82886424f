/*
 * Converts remote config data between server JSON and EnumMaps of Flag and Property ConfigValues,
 * and checks server replies. parseFlags and parseProperties read only whitelisted entries from a
 * response. buildProfileArg turns such maps back into JSON objects for a ProfileArg. parseValue
 * and valueToString move single values to and from a value:timestamp string for type 2 entries.
 * The other static helpers check codes, build cancellation checkers, select flags or properties by
 * scope, and map scope and platform numbers to names.
 */
package ru.pelraro.cloud.remoteconfig;

import cancellation.CancellationChecker;

import fight.BooleanValues;
import fight.ConfigValue;
import fight.TimestampValues;
import fight.TimestampedValue;
import fight.ValueType;

import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.SingleEmitter;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import json.GsonProvider;

import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.remoteconfig.model.Flag;
import ru.pelraro.cloud.remoteconfig.model.Property;
import ru.pelraro.cloud.remoteconfig.net.ProfileResponse;
import ru.pelraro.cloud.remoteconfig.net.data.ProfileArg;

/** RemoteConfig helper with some mappings and validation routines. */
public final class RemoteConfigMapper {
    /**
     * Private constructor, so the class cannot be instantiated; every member is static.
     */
    private RemoteConfigMapper() {}

    /**
     * For callers with no cancellation source: isCancelled always returns false, so work guarded
     * by this checker runs to completion.
     */
    public static CancellationChecker createNeverCancelled() {
        return new CancellationChecker() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        };
    }

    public static CancellationChecker createWeakCancellation(SingleEmitter sourceEmitter) {
        return new CancellationChecker() {
            // Held weakly so the checker does not keep the emitter reachable; a collected emitter
            // counts as cancelled, and so does a disposed one.
            private final WeakReference<SingleEmitter> emitterRef = new WeakReference<>(sourceEmitter);

            @Override
            public boolean isCancelled() {
                SingleEmitter emitter = emitterRef.get();
                return emitter == null || emitter.isDisposed();
            }
        };
    }

    /** Check server response.
     *
     * @param response a response to check.
     * @throws RuntimeException when response is bad.
     */
    static void checkResponseOk(ProfileResponse response) {
        // Any code other than exactly OK, including null, throws with the server's message as the
        // text; the constant sits on the left so a null code cannot cause a NullPointerException.
        if (!"OK".equals(response.getCode()))
            throw new RuntimeException(response.getMessage());
    }

    /**
     * Runs standard status code check, accepting 200 and 404.
     */
    public static void checkStatusCode(int statusCode) throws RequestException {
        // 404 passes as well as 200; for example, 500 or 204 throws a RequestException that
        // carries that status code.
        if (statusCode != 200 && statusCode != 404) {
            throw new RequestException("Bad status code", statusCode, -1);
        }
    }

    /**
     * Only value type 2 carries a timestamp, written as value:timestamp. For example, 1:1700 gives
     * value 1 with timestamp 1700. A string with no colon, or with more than one, yields
     * ConfigValue.empty, and a non-numeric timestamp throws NumberFormatException.
     */
    public static ConfigValue parseValue(ValueType type, String value) {
        if (type.getValueType() != 2) {
            return ConfigValue.create(type, value, null);
        }
        String[] split = value.split(":");
        if (split.length != 2) {
            return ConfigValue.empty(type);
        }
        long ts = Long.parseLong(split[1]);
        return ConfigValue.create(type, split[0], ts);
    }

    /**
     * If flags is null or not an array, the map is empty. Otherwise every whitelisted flag gets an
     * entry, true when its name appears in the array, except the timestamped flags that are
     * skipped below.
     */
    static EnumMap<Flag, ConfigValue> parseFlags(JsonElement flags, JsonObject flagsJson, EnumSet<Flag> flagsWhitelist) {
        EnumMap<Flag, ConfigValue> map = new EnumMap<>(Flag.class);
        if (flags != null && flags.isJsonArray()) {
            Set<String> unsortedFlags = new HashSet<>();
            for (JsonElement element : flags.getAsJsonArray()) {
                unsortedFlags.add(element.getAsString());
            }
            for (Flag flag : flagsWhitelist) {
                // Array entries are compared with the upper-cased remote name, so a lower-case
                // entry in the response does not count as set.
                ConfigValue value = BooleanValues.wrap(unsortedFlags.contains(flag.getRemoteName().toUpperCase(Locale.ROOT)));
                if (flag.getValueType() == 2) {
                    // The timestamp key is the remote name plus _ts, not upper-cased, and it is
                    // looked up in flagsJson rather than in the array.
                    JsonElement timestampElem = flagsJson != null ? flagsJson.get(flag.getRemoteName() + "_ts") : null;
                    if (timestampElem != null && timestampElem.isJsonPrimitive()) {
                        long timestamp = Long.parseLong(timestampElem.getAsJsonPrimitive().getAsString());
                        value = TimestampValues.withTimestamp(value, timestamp);
                    } else {
                        // A timestamped flag without a primitive timestamp is left out of the map
                        // entirely instead of being stored as false.
                        continue;
                    }
                }
                map.put(flag, value);
            }
        }
        return map;
    }

    /**
     * Whitelisted properties that are missing or not primitive are left out, and type 2 properties
     * also need a primitive name_ts sibling. Values are stored as strings: a JSON number 5 becomes
     * 5 via getAsString.
     */
    static EnumMap<Property, ConfigValue> parseProperties(JsonObject propertiesObject, EnumSet<Property> propertiesWhitelist) {
        EnumMap<Property, ConfigValue> map = new EnumMap<>(Property.class);
        if (propertiesObject != null) {
            for (Property property : propertiesWhitelist) {
                JsonElement valueElem = propertiesObject.get(property.getRemoteName());
                if (valueElem != null && valueElem.isJsonPrimitive()) {
                    Long ts = null;
                    if (property.getValueType() == 2) {
                        JsonElement tsElem = propertiesObject.get(property.getRemoteName() + "_ts");
                        if (tsElem != null && tsElem.isJsonPrimitive()) {
                            ts = Long.parseLong(tsElem.getAsJsonPrimitive().getAsString());
                        } else {
                            continue;
                        }
                    }
                    ConfigValue value = ConfigValue.create(property, valueElem.getAsJsonPrimitive().getAsString(), ts);
                    map.put(property, value);
                }
            }
        }
        return map;
    }

    static ProfileArg buildProfileArg(String platform, EnumMap<Flag, ConfigValue> flagsValues, EnumMap<Property, ConfigValue> propertiesValues) {
        JsonObject flags = new JsonObject();
        JsonObject properties = new JsonObject();
        for (Map.Entry<Flag, ConfigValue> entry : flagsValues.entrySet()) {
            ConfigValue value = entry.getValue();
            // Flag values are sent as JSON integers, so each flag's string value must parse with
            // Integer.valueOf, or a NumberFormatException is thrown.
            flags.add(entry.getKey().getRemoteName(), new JsonPrimitive(Integer.valueOf(value.getValue())));
            if (value instanceof TimestampedValue) {
                properties.add(entry.getKey().getRemoteName() + "_ts", new JsonPrimitive(String.valueOf(((TimestampedValue)value).getTimestamp())));
            }
        }
        for (Map.Entry<Property, ConfigValue> entry : propertiesValues.entrySet()) {
            ConfigValue value = entry.getValue();
            // Property values are sent as JSON strings; a timestamped one also adds a name_ts
            // string entry, the pair that parseProperties reads back.
            properties.add(entry.getKey().getRemoteName(), new JsonPrimitive(value.getValue()));
            if (value instanceof TimestampedValue) {
                properties.add(entry.getKey().getRemoteName() + "_ts", new JsonPrimitive(String.valueOf(((TimestampedValue)value).getTimestamp())));
            }
        }
        return ProfileArg.create(platform, flags, properties);
    }

    public static RemoteConfigParams getDefaultParams() {
        // Fixed fallback: a whitelist of two names and a 6000 ms timeout, parsed again on every
        // call so each caller gets its own object.
        String defaultParams = "{\"whitelist\":[\"gdpr_eula\",\"gdpr_pp\"],\"timeoutMs\":6000}";
        return GsonProvider.fromJson(defaultParams, RemoteConfigParams.class);
    }

    static EnumSet<Flag> flagsOfType(int scope) {
        EnumSet<Flag> set = EnumSet.noneOf(Flag.class);
        for (Flag flag : Flag.values()) {
            if (flag.getScope() == scope) {
                set.add(flag);
            }
        }
        return set;
    }

    static EnumSet<Flag> flagsOfTypeInWhitelist(int scope, Set<String> whiteList) {
        EnumSet<Flag> set = EnumSet.noneOf(Flag.class);
        if (!whiteList.isEmpty()) {
            for (Flag flag : Flag.values()) {
                // Flags match on the lower-cased enum constant name, so MARKED_FOR_DELETE matches
                // marked_for_delete. propertiesOfTypeInWhitelist matches on the remote name as is,
                // and an empty whitelist gives an empty set.
                if (flag.getScope() == scope && whiteList.contains(flag.name().toLowerCase(Locale.ROOT))) {
                    set.add(flag);
                }
            }
        }
        return set;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPlatform() {
        return "Android";
    }

    /**
     * Unknown numbers map to an empty string, so platformPrefix(5) gives just a dot.
     */
    public static String platformName(int platform) {
        switch (platform) {
            case 0: return "android";
            case 1: return "ios";
            case 2: return "web";
            default: return "";
        }
    }

    public static String platformPrefix(int platform) {
        return platformName(platform) + ".";
    }

    static EnumSet<Property> propertiesOfType(int scope) {
        EnumSet<Property> set = EnumSet.noneOf(Property.class);
        for (Property property : Property.values()) {
            if (property.getScope() == scope) {
                set.add(property);
            }
        }
        return set;
    }

    static EnumSet<Property> propertiesOfTypeInWhitelist(int scope, Set<String> whiteList) {
        EnumSet<Property> set = EnumSet.noneOf(Property.class);
        if (!whiteList.isEmpty()) {
            for (Property property : Property.values()) {
                if (property.getScope() == scope && whiteList.contains(property.getRemoteName())) {
                    set.add(property);
                }
            }
        }
        return set;
    }

    /**
     * Numbers outside 0 to 2 map to an empty string.
     */
    public static String scopeName(int scope) {
        switch (scope) {
            case 0: return "device";
            case 1: return "android";
            case 2: return "user";
            default: return "";
        }
    }

    static boolean isNotFoundError(ProfileResponse response) {
        // True only when the code is Error and the message is DEVICE_NOT_FOUND or USER_NOT_FOUND;
        // any other failure is not treated as not found.
        if (!"Error".equals(response.getCode())) {
            return false;
        }
        String message = response.getMessage();
        return "DEVICE_NOT_FOUND".equals(message) || "USER_NOT_FOUND".equals(message);
    }

    /**
     * Inverse of parseValue for timestamped values: value 1 with timestamp 1700 becomes 1:1700,
     * which parseValue splits back. Plain values come back unchanged.
     */
    public static String valueToString(ConfigValue value) {
        String base = value.getValue();
        if (value instanceof TimestampedValue) {
            base = base + ":" + ((TimestampedValue)value).getTimestamp();
        }
        return base;
    }
}
