/*
 * Holds a single E_2 instance as a read-only property.
 */
package app.appupdate

import ru.rustore.sdk.appupdate.E_2

class DataSourceHolder(val dataSource: E_2) {
}
