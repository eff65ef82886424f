/*
 * Declares one top-level RxBus typed to a_2, shared by every caller.
 */
package auth.changepassword

import com.vk.auth.changepassword.a_2
import com.vk.rx.RxBus

val changePasswordBus = RxBus<a_2>()
