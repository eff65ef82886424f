/*
 * Holds one m_2 instance under the notificationIdDataSource name and adds no behaviour.
 */
package app.push.datasource

import ru.rustore.sdk.pushclient.l.m_2

class NotificationIdDataSourceHolder(
    val notificationIdDataSource: m_2,
)
