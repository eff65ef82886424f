/*
 * Converts the supplied profiles into UserItem entries once, at construction, and serves that
 * fixed list to the carousel without loading or caching anything itself.
 */
package app.auth.profile

import android.os.Bundle
import app.auth.users.UserCarouselPresenter
import com.vk.auth.init.choose.ChooseProfileData
import com.vk.auth.main.AuthStatSender
import com.vk.registration.funnels.d0_2
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.UserItem

@Suppress("unused")
internal class ChooseProfilePresenter(
    savedState: Bundle?,
    chooseProfileData: ChooseProfileData,
    private val eventScreen: SchemeStatSak.EventScreen,
) : UserCarouselPresenter<Any>(savedState) {

    private val users = arrayListOf<UserItem>()

    init {
        users.addAll(chooseProfileData.users.map { item ->
            UserItem(
                userId = item.userId,
                exchangeToken = item.exchangeToken,
                firstName = item.firstName,
                photo = item.photo,
                profileType = item.profileType,
                subType = item.subType,
            )
        })
    }

    /**
     * fromCache is ignored; every call hands over the same list built in init.
     */
    override fun loadUsers(fromCache: Boolean) {
        setUsers(users)
    }

    /**
     * Selection changes trigger no extra work here.
     */
    override fun showSelectedUser(users: List<UserItem>, selectedIndex: Int) = Unit

    /**
     * Passes the event screen that the fragment supplied to d0_2.W.
     */
    override fun prepareLogin() {
        d0_2.W(eventScreen)
    }

    override fun getScreen(): AuthStatSender.Screen = AuthStatSender.Screen.EXCHANGE_LOGIN

}
