package agconnect.core;

import android.content.Context;
import android.util.Log;

/**
 * AGConnectInstance
 */
public abstract class AGConnectInstance {

    /**
     * get current context.
     *
     * @return context
     */
    public abstract Context getContext();

    /**
     * get current options.
     *
     * @return config
     */
    public abstract AGConnectOptions getOptions();


    /**
     * init with context.
     *
     * @param context context
     */
    public static void initialize(Context context) {
        // Logs every call, so repeated initialization shows up in logcat.
        Log.i("AGConnectInstance", "AGConnectInstance#initialize");
        com.huawei.agconnect.core.a.b_2.j(context);
    }

    /**
     * get a default instance
     *
     * @return default AGConnectInstance.
     */
    public static AGConnectInstance getDefaultInstance() {
        // Returns the shared default instance.
        return com.huawei.agconnect.core.a.b_2.f();
    }

    /**
     * create a new instance.
     *
     * @param config config.
     * @return AGConnectInstance instance.
     */
    public static AGConnectInstance create(AGConnectOptions config) {
        // Builds a separate instance from the given options instead of returning the default.
        return com.huawei.agconnect.core.a.b_2.g(config);
    }
}
