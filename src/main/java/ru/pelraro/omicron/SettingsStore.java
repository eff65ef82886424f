/*
 * A deprecated ConfigurationData backed by a map of String, Number and Boolean values filled
 * through its Builder. Each typed getter checks the stored value's runtime type, converts any
 * Number to the requested width, and returns null when the key is missing or the type does not
 * match. The source serves as the condition, and maps are exposed only as read-only views.
 */
package ru.pelraro.omicron;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.config6.ConfigurationData;
import org.json.JSONObject;

@Deprecated
public class SettingsStore implements ConfigurationData {

    private final Integer version;
    private final String source;
    private final Map<String, Object> values;
    private final Map<String, String> segments;

    private SettingsStore(Builder builder) {
        this.version = builder.version;
        this.source = builder.source;
        // The builder's own map, not a copy, so putValue on the same builder after build changes
        // this store.
        this.values = builder.values;
        this.segments = builder.segments;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Float getFloat(@NonNull String key) {
        // Any Number converts: Double 2.5 gives 2.5f and Integer 3 gives 3.0f, while the String
        // "2.5" gives null.
        Object value = values.get(key);
        if (value instanceof Number) {
            Number num = (Number) value;
            return num.floatValue();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public String getString(@NonNull String key) {
        return getString(key, null);
    }

    public String getString(@NonNull String key, String defValue) {
        Object value = values.get(key);
        if (value instanceof String) {
            return (String) value;
        } else {
            return defValue;
        }
    }

    @Nullable
    @Override
    public Integer getInteger(@NonNull String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            Number num = (Number) value;
            // intValue truncates and wraps: Double 2.9 gives 2, and Long 4294967297 gives 1.
            return num.intValue();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public Boolean getBoolean(@NonNull String key) {
        Object value = values.get(key);
        // Only a Boolean counts; the String "true" gives null.
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else {
            return null;
        }
    }

    @Override
    public Long getLong(@NonNull String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            Number num = (Number) value;
            return num.longValue();
        } else {
            return null;
        }
    }

    @Override
    public JSONObject getJson() {
        // Always a new, empty object, whatever values are stored.
        return new JSONObject();
    }

    @Override
    public String getCondition() {
        return source;
    }

    @Override
    public Map<String, String> getSegments() {
        // Null segments stay null; otherwise this is a read-only view that still reflects changes
        // to the map given to the builder.
        if (segments == null) return null;
        else return Collections.unmodifiableMap(segments);
    }

    @Override
    public int getVersion() {
        // Unboxes the builder's Integer, so a store built without setVersion throws
        // NullPointerException here.
        return version;
    }

    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public static final class Builder {

        /**
         * A later putValue with the same key replaces the earlier value.
         */
        private final Map<String, Object> values = new HashMap<>();
        private String source;
        private Map<String, String> segments;
        private Integer version;

        private Builder() {
        }

        private static void checkSupportedValue(Object value) {
            // Integer, Double and BigDecimal all pass as Number, whereas a List, for example,
            // throws IllegalArgumentException naming its class.
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                throw new IllegalArgumentException("Value of type " + value.getClass() + " not supported");
            }
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder putValue(String key, Object value) {
            checkSupportedValue(value);
            values.put(key, value);
            return this;
        }

        public Builder setSegments(Map<String, String> segments) {
            this.segments = segments;
            return this;
        }

        public Builder setVersion(Integer version) {
            this.version = version;
            return this;
        }

        public SettingsStore build() {
            return new SettingsStore(this);
        }
    }
}
