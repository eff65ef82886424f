/*
 * Extends the application information of AppInfo with an SDK version string.
 */
package app.appinfo;

public interface ExtendedAppInfo extends AppInfo {

    /**
     * SDK版本
     */
    String sdkVersion();

}
