package team.vk.cloud.core.remoteconfiguration.data

/** Generic config parameter. */
class GenericConfigItem<T : Any>(
    key: String,
    description: String,
    effectiveProvider: RemoteParamsProvider?,
    value: T?,
    defaultValue: T
) : ConfigParam<T>(
    key = key,
    description = description,
    effectiveProvider = effectiveProvider,
    value = value,
    defaultValue = defaultValue
)
