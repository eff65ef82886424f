/*
 * Keeps, for each uuid key, one set of exact paths and one set of path prefixes that a streamed
 * request may read. Every read and write takes the same lock object, so the thread that registers
 * paths and the connection threads that check them can share the maps. A put replaces the whole
 * set for that key; it does not merge into the old one.
 */
package ru.pelraro.cloud.service.streamer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Кэш путей, для которых доступен стриминг ресурса.
 */
public final class AccessWhitelist {
    private final Object lock = new Object();
    private final Map<String, Set<String>> exactPaths = new HashMap<>();
    private final Map<String, Set<String>> prefixPaths = new HashMap<>();

    AccessWhitelist() {
    }

    public void putExactPaths(String uuid, Set<String> paths) {
        synchronized (lock) {
            exactPaths.put(uuid, paths);
        }
    }

    public void putPrefixPaths(String uuid, Set<String> paths) {
        synchronized (lock) {
            prefixPaths.put(uuid, paths);
        }
    }

    public boolean containsExactPath(String localPath, String uuid) {
        synchronized (lock) {
            Set<String> paths = exactPaths.get(uuid);
            return paths != null && paths.contains(localPath);
        }
    }

    public boolean matchesPrefixPath(String localPath, String uuid) {
        synchronized (lock) {
            Set<String> paths = prefixPaths.get(uuid);
            if (paths != null) {
                if (localPath == null) return false;
                // Any ".." segment rejects the prefix match, whether segments are split on a slash
                // or a backslash, so "dir/../other" cannot pass as a path under the prefix "dir/".
                if (containsParentSegment(localPath)) return false;
                for (String path : paths) {
                    if (localPath.startsWith(path)) return true;
                }
            }
            return false;
        }
    }

    private static boolean containsParentSegment(String path) {
        for (String segment : path.split("[/\\\\]", -1)) {
            if ("..".equals(segment)) return true;
        }
        return false;
    }
}
