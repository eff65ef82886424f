/*
 * Wraps one ActivityCallbackRegistrar so it can be passed around as its own type.
 */
package app.push.datasource

import app.push.setup.ActivityCallbackRegistrar

class ActivityLifecycleDataSourceHolder(
    val activityLifecycleDataSource: ActivityCallbackRegistrar,
)
