package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Segment providers of the initialized Omicron instances, by MyTracker app id; a later
 * registration for the same id replaces the earlier one.
 */
public final class InstanceRegistry {

    private static final Map<String, Supplier<Map>> SEGMENTS = new ConcurrentHashMap<>();

    private InstanceRegistry() {
    }

    public static void register(String appId, Supplier<Map> segments) {
        SEGMENTS.put(appId, segments);
    }
}
