package auth7

/**
 * Результат подготовки внешних Android-данных для auth-sdk-io.
 *
 * @property isGooglePlayServicesAvailable признак доступности Google Play Services на устройстве.
 * @property googlePlayServicesVersion версия Google Play Services.
 * @property simOperator код оператора SIM.
 * @property deviceUdid идентификатор устройства.
 */
internal data class AuthSdkIoPrepResult(
    val isGooglePlayServicesAvailable: Boolean,
    val googlePlayServicesVersion: String,
    val simOperator: String,
    val deviceUdid: String
)
