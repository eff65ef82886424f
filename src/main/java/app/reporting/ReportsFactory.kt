/*
 * Builds a ReportsSender whose collectors depend on two flags fixed at construction.
 * createReportsSender picks one of three private builders. Under tests the sender gets only
 * NewLoggerCollector. With new logging enabled it gets the MyTracker, Radars and NewLogger
 * collectors. Otherwise it gets the log, MyTracker, Radars, Tracer and network-log collectors. All
 * collectors built by one factory share its sessionId. Each sender gets its own IO scope and the
 * same 2000 argument.
 */
package app.reporting

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.reporting.ReportsSender
import ru.pelraro.cloud.reporting.collectors.log.LogCollector
import ru.pelraro.cloud.reporting.collectors.mytracker.MyTrackerCollector
import ru.pelraro.cloud.reporting.collectors.networklog.NetworkLogCollector
import ru.pelraro.cloud.reporting.collectors.newlogger.NewLoggerCollector
import ru.pelraro.cloud.reporting.collectors.radars.RadarConfig
import ru.pelraro.cloud.reporting.collectors.radars.RadarService
import ru.pelraro.cloud.reporting.collectors.radars.RadarsCollector
import ru.pelraro.cloud.reporting.collectors.tracer.TracerCollector
import ru.pelraro.cloud.reporting.collectors.tracer.TracerCollectorExtrasProvider
import ru.pelraro.cloud.utils.FileLogger

class ReportsFactory(
	private val radarService: RadarService,
	private val radarsConfiguration: RadarConfig,
	private val networkFileLogger: FileLogger,
	private val isAnalyticsEventEnabledHandler: (event: String) -> Boolean,
	private val tracerExtrasProvider: TracerCollectorExtrasProvider,
	private val isNewLoggingEnabled: Boolean,
	private val isRunningTest: Boolean
) {

	/**
	 * Generated once per factory instance, so every sender it creates reports under the same id,
	 * while two factories report under different ids.
	 */
	private val sessionId = UUID.randomUUID().toString()

	private fun createFullReportsSender(logCollector: LogCollector): ReportsSender {
		// SupervisorJob means one failing child coroutine does not cancel the scope's other
		// children; each call creates a new scope.
		val externalScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

		val myTrackerCollector = MyTrackerCollector(sessionId, isAnalyticsEventEnabledHandler)
		// The same LogCollector is both a collector in the list and the internal logger of the
		// radar and network-log collectors.
		val radarsCollector = RadarsCollector(sessionId, radarService, logCollector, radarsConfiguration)
		val tracerCollector = TracerCollector(sessionId, tracerExtrasProvider)

		return ReportsSender(
			externalScope, listOf(
				logCollector,
				myTrackerCollector,
				radarsCollector,
				tracerCollector,
				NetworkLogCollector(
					sessionId,
					fileLogger = networkFileLogger,
					internalLogger = logCollector
				)
			), 2000
		)
	}

	/**
	 * LogCollector is left out of this list but is still passed to RadarsCollector.
	 */
	private fun createReducedReportsSender(logCollector: LogCollector): ReportsSender {
		val externalScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

		return ReportsSender(
			externalScope, listOf(
				MyTrackerCollector(sessionId, isAnalyticsEventEnabledHandler),
				RadarsCollector(sessionId, radarService, logCollector, radarsConfiguration),
				NewLoggerCollector()
			), 2000
		)
	}

	private fun createMinimalReportsSender(): ReportsSender {
		val externalScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
		return ReportsSender(externalScope, listOf(NewLoggerCollector()), 2000)
	}

	fun createReportsSender(): ReportsSender {
		val logCollector = LogCollector(sessionId = sessionId)
		// Branch order decides the mode. For example, isRunningTest = true with
		// isNewLoggingEnabled = true still yields the minimal sender.
		return when {
			isRunningTest -> createMinimalReportsSender()
			isNewLoggingEnabled -> createReducedReportsSender(logCollector)
			else -> createFullReportsSender(logCollector)
		}
	}
}
