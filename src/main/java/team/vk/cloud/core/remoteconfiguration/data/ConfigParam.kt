package team.vk.cloud.core.remoteconfiguration.data

/**
 * Class representing parameter in terms of remote configuration
 *
 * @param key Key to access configuration param record
 * @param description Brief description of the param
 * @param value Retrieved value of the param
 * @param defaultValue Default value of the param
 * @param provider effective provider of the value
 */
public sealed class ConfigParam<T>(
    public val key: String,
    public val description: String,
    public val provider: RemoteParamsProvider?,
    public val value: T,
    public val defaultValue: T,
)
