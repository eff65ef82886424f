package team.vk.cloud.core.remoteconfiguration.data

/** String config parameter. */
class StringConfigItem(
    key: String,
    description: String,
    providerWithValue: RemoteParamsProvider?,
    providerValue: String?,
    default: String
) : ConfigParam<String?>(
    key = key,
    description = description,
    provider = providerWithValue,
    value = providerValue,
    defaultValue = default
)
