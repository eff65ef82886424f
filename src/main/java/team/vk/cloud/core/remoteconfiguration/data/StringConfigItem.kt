package team.vk.cloud.core.remoteconfiguration.data

/** String config parameter. */
class StringConfigItem(
    key: String,
    description: String,
    effectiveProvider: RemoteParamsProvider?,
    value: String?,
    defaultValue: String
) : ConfigParam<String>(
    key = key,
    description = description,
    effectiveProvider = effectiveProvider,
    value = value,
    defaultValue = defaultValue
)
