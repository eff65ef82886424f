package agconnect.core;

import android.content.Context;

/**
 * config collection.
 */
public interface AGConnectOptions {
    /**
     * get context.
     *
     * @return  Context
     */
    Context getContext();

    /**
     * get string.
     *
     * @param path  config's path
     * @return  string
     */
    String getString(String path);

    /**
     * get identifier
     *
     * @return identifier
     */
    String getIdentifier();

    /**
     * get service scope.
     *
     * @return InstanceKind
     */
    InstanceKind getScope();
}
