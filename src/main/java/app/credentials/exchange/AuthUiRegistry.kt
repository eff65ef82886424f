/*
 * Keeps the exchange flow's UI listeners in one singleton: a set of VK auth listeners, plus single
 * slots for the dismiss, choice, bind-email and ESIA callbacks.
 */
package app.credentials.exchange

import ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthListener
import ru.pelraro.credentialsexchanger.presentation.fragment.BindEmailFragment
import ru.pelraro.credentialsexchanger.presentation.fragment.ChoiceFragment
import ru.pelraro.credentialsexchanger.presentation.fragment.esia.EsiaWebviewFragment

object AuthUiRegistry {
    private val vkAuthListeners = mutableSetOf<VkAuthListener>()

    var dismissCallback: (() -> Unit)? = null
    var choiceCallback: ChoiceFragment.ChoiceCallback? = null
    var bindEmailCallback: BindEmailFragment.BindEmailListener? = null
    var esiaCallback: EsiaWebviewFragment.ResultListener? = null

    fun addVkAuthListener(vkAuthListener: VkAuthListener) {
        vkAuthListeners.add(vkAuthListener)
    }

    /**
     * Throws NoSuchElementException when no listener is registered; otherwise returns the earliest
     * added listener still present.
     */
    fun getFirstVkAuthListener(): VkAuthListener {
        return vkAuthListeners.first()
    }

    fun removeVkAuthListener(vkAuthListener: VkAuthListener) {
        vkAuthListeners.remove(vkAuthListener)
    }

    /**
     * Empties the four callback slots only; VK listeners stay until removeVkAuthListener removes
     * each one.
     */
    fun clear() {
        dismissCallback = null
        choiceCallback = null
        bindEmailCallback = null
        esiaCallback = null
    }
}
