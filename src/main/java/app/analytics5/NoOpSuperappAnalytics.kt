/*
 * Declares a class that implements g_2 and adds nothing.
 */
package app.analytics5

import com.vk.superapp.analytics.g_2

class NoOpSuperappAnalytics : g_2
