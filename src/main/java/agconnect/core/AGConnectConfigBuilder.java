/*
 * Gathers settings for an AGConnectOptions object. setInputStream stores a config stream and
 * returns the builder so calls can be chained. build then passes that stream, together with the
 * scope, the parameter map, the interceptor list and the service name, to a new options object
 * tied to the given context.
 */
package agconnect.core;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * config builder.
 */
public final class AGConnectConfigBuilder {
    private InstanceKind scope = InstanceKind.ZERO;

    private final Map<String, String> params = new HashMap<>();

    private final List<com.huawei.agconnect.core.a_2> interceptors = new ArrayList<>();

    private String serviceName;

    private InputStream inputStream;

    /**
     * build a AGConnectOptions
     *
     * @param context context
     * @return AGConnectOptions
     */
    public AGConnectOptions build(Context context) {
        // A new object is made on every call from the builder's fields as they stand at that
        // moment.
        com.huawei.agconnect.config.impl.c_2 config = new com.huawei.agconnect.config.impl.c_2(context, serviceName, scope, inputStream, params, interceptors, null);
        return config;
    }

    /**
     * set input stream.
     *
     * @param inputStream config file
     * @return AGConnectConfigBuilder
     */
    public AGConnectConfigBuilder setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }
}
