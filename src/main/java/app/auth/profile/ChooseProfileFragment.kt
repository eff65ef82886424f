/*
 * Hosts the profile-choice carousel. createArguments stores the ChooseProfileData, createPresenter
 * reads it back and passes it with the event screen to the presenter, and the view is attached
 * only once the carousel reports it is ready.
 */
package app.auth.profile

import android.os.Bundle
import app.auth.users.AuthCarouselFragment
import app.auth.users.UserListView
import com.vk.auth.init.choose.ChooseProfileData
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen

@Suppress("unused")
internal class ChooseProfileFragment : AuthCarouselFragment<ChooseProfilePresenter>(), UserListView {

    override fun onCarouselReady() {
        presenter.attachView(this)
    }

    override fun createPresenter(savedInstanceState: Bundle?): ChooseProfilePresenter {
        // Fails fast when arguments are missing; the key must match the one written in
        // createArguments.
        val data = arguments?.getParcelable<ChooseProfileData>("DATA")
            ?: throw IllegalArgumentException("Data argument is required")
        return ChooseProfilePresenter(savedInstanceState, data, getEventScreen())
    }

    override fun getEventScreen(): EventScreen {
        return EventScreen.PROCEED_AS_WITH_SUBPROFILE
    }

    companion object {
        fun createArguments(data: ChooseProfileData) = Bundle(1).apply {
            putParcelable("DATA", data)
        }
    }
}
