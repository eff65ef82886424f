/*
 * Pairs the test push client with a logger as one dependency.
 */
package app.push.holders

import app.push.datasource.TestPushClient
import ru.pelraro.util.log.Logger

class TestPushHolder(
    val testPushRepository: TestPushClient,
    val logger: Logger
)
