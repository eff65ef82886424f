package agconnect.core;

import java.util.HashMap;
import java.util.Map;

/**
 * interceptors registry.
 */
public final class InterceptorRegistry {
    /**
     * Static and shared across callers; plain HashMap, so concurrent registration needs outside
     * synchronization.
     */
    private static final Map<String, Interceptor2> interceptors = new HashMap<>();

    /**
     * get interceptors
     *
     * @return a map of interceptors
     */
    public static Map<String, Interceptor2> getInterceptors() {
        // Returns the live map, so changes made through it change the registry.
        return interceptors;
    }

    /**
     * register an interceptor for a config key
     *
     * @param key config key.
     * @param interceptor a interceptor.
     */
    public static void register(String key, Interceptor2 interceptor) {
        // Registering the same key again replaces the earlier interceptor.
        interceptors.put(key, interceptor);
    }

    /**
     * key interceptor
     */
    public interface Interceptor2 {
        /**
         * produce a value from the given config.
         *
         * @param config config
         * @return value
         */
        String intercept(AGConnectOptions config);
    }
}
