/*
 * Passes the application's context to CloudHttpRequest through attachAppContext.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.net.base.CloudHttpRequest

fun attachAppContextLegacy(application: CloudBaseApplication) {
    CloudHttpRequest.attachAppContext(application.applicationContext)
}
