/*
 * Holds the selected client, MAIL by default, and a volatile initialized flag.
 */
package app.credentials.exchange

import ru.pelraro.credentialsexchanger.domain.Client

object ClientHolder {
    var client: Client = Client.MAIL
    @Volatile
    var initialized = false
        private set
}
