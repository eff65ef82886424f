/*
 * Forwards the given application to CloudBaseApplication.runInitSdks, adding nothing else.
 */
package ru.pelraro.cloud.ui.views

fun runInitSdksLegacy(application: CloudBaseApplication) {
    CloudBaseApplication.runInitSdks(application)
}
