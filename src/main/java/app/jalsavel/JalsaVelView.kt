/*
 * Screen contract the presenter drives: a loading indicator, one or several accounts shown with a
 * restore payload, errors, and the activity that hosts fast login.
 */
package app.jalsavel

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.jalsavel.JalsaVelInfo

interface JalsaVelView {

    val activity: FragmentActivity

    fun setLoading(loading: Boolean)

    fun showLoadedUser(user: JalsaVelInfo?)

    fun canShowUsers(): Boolean

    fun showUsers(users: List<JalsaVelInfo>, payload: Bundle?)

    fun showUser(user: JalsaVelInfo?, payload: Bundle?)

    fun showError(error: String)
}
