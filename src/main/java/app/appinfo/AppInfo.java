/*
 * Describes an application through a build id, namespace, token and version name, with defaults of
 * no environment and not disabled.
 */
package app.appinfo;

/**
 * 应用信息
 */
public interface AppInfo {

    /**
     * 构建UID
     */
    String buildUuid();

    /**
     * 命名空间
     */
    String namespace();

    /**
     * 应用令牌
     */
    String appToken();

    /**
     * 版本名称
     */
    String versionName();

    /**
     * 默认获取环境，null
     */
    default String environment() {
        return null;
    }

    /**
     * Returns false unless an implementation overrides it.
     */
    default boolean isDisabled() {
        return false;
    }

}
