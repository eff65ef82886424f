package ru.pelraro.cloud.reporting

import app.reporting.ReportsFactory

/**
 * Holds the reports factory chosen at start and attaches the sender it builds to ReportingFacade,
 * which releases the packets queued before.
 */
object ReportSenderFactoryProvider {
    @Volatile
    var factory: ReportsFactory? = null
        private set

    @JvmStatic
    fun setFactory(reportsFactory: ReportsFactory) {
        factory = reportsFactory
        ReportingFacade.setSender(reportsFactory.createReportsSender())
    }
}
