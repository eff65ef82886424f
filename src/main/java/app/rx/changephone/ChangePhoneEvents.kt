/*
 * Exposes one shared RxBus that carries change phone results.
 */
package app.rx.changephone

import com.vk.rx.RxBus
import com.vk.superapp.browser.internal.ui.changephone.VkChangePhoneResult

val resultSubject = RxBus<VkChangePhoneResult>()
