/*
 * Deeplink parser built from a details coder and a logger factory.
 */
package welritec.deeplink

import app.deeplink3.DeeplinkParser
import app.logging2.LoggerProvider
import com.obvator.welritec.paylibdomain.impl.deeplink.DeeplinkDetailsCoder

class WelritecDeeplinkParser(
    private val detailsCoder: DeeplinkDetailsCoder,
    loggerFactory: LoggerProvider
) : DeeplinkParser {

    /**
     * Looks the logger up by name through the factory's get operator.
     */
    private val logger = loggerFactory["WelritecDeeplinkParserImpl"]
}
