/*
 * Glide cache key that tells entries apart only by their CacheLevel, so any two keys built for the
 * same level are equal and hash alike.
 */
package ru.pelraro.cloud.utils.thumbs.lib.cache

import com.bumptech.glide.load.Key
import java.security.MessageDigest

class MultiLevelCacheKey(val level: CacheLevel):Key {

    // Keys differ only by level; nothing is written to the digest.
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (MultiLevelCacheKey::class.java != other?.javaClass) return false

        other as MultiLevelCacheKey

        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing the enum name agrees with equals, which compares only the level.
        return level.name.hashCode()
    }

    override fun toString(): String {
        return "MultiLevelCacheKey(level=$level)"
    }


}
