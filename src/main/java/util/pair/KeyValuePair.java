/*
 * Holds an immutable pair of a string key and a Long value, with value-based equality and hashing;
 * either field may be null. Only the key has a getter.
 */
package util.pair;

import java.util.Objects;

public final class KeyValuePair {
    private final String key;
    private final Long value;

    public KeyValuePair(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && KeyValuePair.class == o.getClass()) {
            KeyValuePair that = (KeyValuePair)o;
            if (!Objects.equals(this.key, that.key)) {
                return false;
            } else {
                return Objects.equals(this.value, that.value);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Treats a null field as 0, matching equals, which treats two nulls as equal.
        return Objects.hashCode(this.key) * 31 + Objects.hashCode(this.value);
    }
}
