/*
 * A composite key made of two objects. Equality and hash both combine the two parts, and null
 * matches only null.
 */
package ru.pelraro.cloud.utils.cache;

/**
 * Сложный ключ для LruCache из двух объектов
 * Результаты выполнения equals и hashCode зависят от обоих входящих объектов
 */

public class CacheKey {
    private final Object first;
    private final Object second;

    public CacheKey(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CacheKey)) return false;

        CacheKey cacheKey = (CacheKey) obj;
        boolean firstEquals = (first == null) ? (cacheKey.first == null) : first.equals(cacheKey.first);
        boolean secondEquals = (second == null) ? (cacheKey.second == null) : second.equals(cacheKey.second);
        return firstEquals && secondEquals;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // The usual 17/31 combination. When both parts are null: 31*17 = 527, then 31*527 = 16337.
        result = 31 * result + ((first == null) ? 0 : first.hashCode());
        result = 31 * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Both parts must be non-null here; they are joined with a hyphen.
        return first.toString() + "-" + second.toString();
    }
}
