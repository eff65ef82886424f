/*
 * Holds an enabled flag and a set of allowed key strings. Instances come from the constructor or
 * from Builder, whose defaults are enabled with no keys.
 */
package ru.pelraro.libverify.component;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class ClientConfig {
    /**
     * This shared instance is built once from a fresh Builder, so it is enabled with an empty key
     * set.
     */
    private static final ClientConfig DEFAULT = new Builder().build();
    private final Set<String> allowedKeys;
    private final boolean enabled;

    public static final class Builder {
        private final LinkedHashSet<String> keys;
        private boolean enabled;

        public Builder() {
            this.keys = new LinkedHashSet<>();
            this.enabled = true;
        }

        public final ClientConfig build() {
            return new ClientConfig(this.enabled, CollectionsKt.toSet(this.keys));
        }
    }

    /**
     * The given set is stored as is, with no copy or null check.
     */
    public ClientConfig(boolean enabled, Set set) {
        this.enabled = enabled;
        this.allowedKeys = set;
    }

    public static final ClientConfig getDefault() {
        return DEFAULT;
    }

    public final Set<String> getAllowedKeys() {
        return this.allowedKeys;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
