/*
 * Bundles three things for test pushes: a suspend initializer, stored from o_2, that yields f_2;
 * the IO dispatcher; and a logger created from the root logger for this instance.
 */
package app.push.datasource

import ru.pelraro.util.log.Logger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import ru.rustore.sdk.pushclient.j.f_2
import ru.rustore.sdk.pushclient.di.o_2

class TestPushClient(
    testPushRequestClientInitializer: o_2,
    rootLogger: Logger,
) {
    val testPushRequestClientInitializer: suspend () -> f_2 = testPushRequestClientInitializer
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val logger: Logger = rootLogger.createLogger(this)
}
