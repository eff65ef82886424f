/*
 * Holds analysis parameters as a string-keyed map of boxed values. The put overloads store values
 * through putValue, and the typed getters read them back, returning the caller's default when a
 * key is absent. The numeric getters cast the stored value to Number, so a value stored as Integer
 * or Long can be read as any numeric type. Reading a key as a type it was not stored as, such as a
 * String read with getInt, throws ClassCastException.
 */
package ru.pelraro.cloud.freespace.data.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import model.AnalyseConfig;

public class ArgsBundle implements AnalyseConfig, Serializable {

    /**
     * Only the put overloads and put(ArgsBundle) write here, so values are Boolean, Integer, Long,
     * String or null.
     */
    private Map<String, Object> params = new HashMap<>();

    private <T> void putValue(String name, T value) {
        this.params.put(name, value);
    }

    public boolean getBool(String key, boolean defValue) {
        // A key stored with a null Boolean reads the same as a missing key, and the default is
        // returned.
        Boolean value = (Boolean) this.params.get(key);
        return value != null ? value.booleanValue() : defValue;
    }

    public double getDouble(String key, double defValue) {
        Object value = this.params.get(key);
        // Example: after put("n", 5) stores an Integer, getDouble("n", 0) converts through Number
        // and returns 5.0.
        return value != null ? ((Number) value).doubleValue() : defValue;
    }

    public float getFloat(String key, float defValue) {
        Object value = this.params.get(key);
        return value != null ? ((Number) value).floatValue() : defValue;
    }

    public int getInt(String key, int defValue) {
        // intValue narrows a stored Long, so a value above Integer.MAX_VALUE wraps instead of
        // failing.
        Object value = this.params.get(key);
        return value != null ? ((Number) value).intValue() : defValue;
    }

    public long getLong(String key, long defValue) {
        Object value = this.params.get(key);
        return value != null ? ((Number) value).longValue() : defValue;
    }

    public boolean isEmpty() {
        return this.params.isEmpty();
    }

    public void put(String key, Boolean value) {
        putValue(key, value);
    }

    public void put(String key, Integer value) {
        putValue(key, value);
    }

    public void put(String key, Long value) {
        putValue(key, value);
    }

    public void put(String key, String value) {
        putValue(key, value);
    }

    public void put(ArgsBundle other) {
        // Entries from other overwrite entries here that have equal keys; the map copies
        // references, not the values themselves.
        this.params.putAll(other.params);
    }

    public int size() {
        return this.params.size();
    }
}
