/*
 * Resolves string resources by id through the Context given at construction.
 */
package app.resources2

import android.content.Context

class AppStringProvider(
    private val appContext: Context
) : StringProvider {

    override fun getString(res: Int): String {
        return appContext.getString(res)
    }
}
