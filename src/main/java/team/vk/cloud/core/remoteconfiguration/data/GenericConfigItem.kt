package team.vk.cloud.core.remoteconfiguration.data

/** Generic config parameter. */
class GenericConfigItem<T : Any>(
    key: String,
    description: String,
    providerWithValue: RemoteParamsProvider?,
    providerValue: T?,
    default: T
) : ConfigParam<T?>(
    key = key,
    description = description,
    provider = providerWithValue,
    value = providerValue,
    defaultValue = default
)
