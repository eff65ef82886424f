package clientsecrets

import app.credentials.ClientCredentials
import auth.config2.ForceVkIdSecret

/**
 * The OAuth client secrets the host app handed to the auth SDK at initialisation (empty where it
 * gave none).
 */
class ConfigClientSecrets(
    val yahoo: ClientCredentials = ClientCredentials("", ""),
    val yandex: ClientCredentials = ClientCredentials("", ""),
    val outlook: ClientCredentials = ClientCredentials("", ""),
    val google: ClientCredentials = ClientCredentials("", ""),
    val forceVkId: ForceVkIdSecret = ForceVkIdSecret("", ""),
) : ClientSecretsProvider
