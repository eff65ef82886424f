/*
 * Contract for a string-to-string store offering get, put and remove by key plus a map of all
 * entries.
 */
package storage.api;

import java.util.Map;

public interface KeyValueStorage {
    public String get(String key);

    public Map<String, String> getAll();

    public void put(String key, String value);

    public void remove(String key);
}
