package app.di.provider

import app.deeplink3.DeeplinkSupport
import app.welritec.context.Provider2
import welritec.analytics.CustomAnalytics
import welritec.deviceauth.DeviceAuthSource
import app.welritec.events.EventSink
import welritec.nativeapi.FlowDelegate

/**
 * What the native payment methods need from the host app.
 */
interface DependencyHolder {
    val analytics: CustomAnalytics?
    val flowHelper: FlowDelegate
    val configProvider: Provider2
    val deepLinkHandler: DeeplinkSupport?
    val deviceZensaBex: DeviceAuthSource?
    val eventSink: EventSink
}
