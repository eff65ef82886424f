package app.rx.changephone

import com.vk.rx.c_2
import com.vk.superapp.browser.internal.ui.changephone.VkChangePhoneResult

/**
 * One top-level instance, shared by every file that imports it.
 */
val resultSubject = c_2<VkChangePhoneResult>()
