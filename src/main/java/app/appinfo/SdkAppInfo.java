package app.appinfo;

/**
 * SDK应用信息
 */
public interface SdkAppInfo extends AppInfo {

}
