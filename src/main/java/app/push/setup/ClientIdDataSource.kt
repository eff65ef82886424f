/*
 * Keeps an optional ClientIdCallback together with a logger derived from the given one under the
 * "ClientIdDataSource" tag.
 */
package app.push.setup

import ru.pelraro.util.log.Logger
import com.vk.push.common.clientid.ClientIdCallback

class ClientIdDataSource(
    val clientIdCallback: ClientIdCallback?,
    logger: Logger,
) {
    val logger: Logger = logger.createLogger("ClientIdDataSource")
}
