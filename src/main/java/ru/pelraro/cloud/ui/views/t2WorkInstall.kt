/*
 * Suspend wrapper whose sole step is installing UndeliverableErrorHandler, with nothing else.
 */
package ru.pelraro.cloud.ui.views

private suspend fun t2WorkInstall() {
    UndeliverableErrorHandler.install()
}
