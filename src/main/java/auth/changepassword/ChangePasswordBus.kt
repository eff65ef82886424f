package auth.changepassword

import com.vk.auth.changepassword.a_2
import com.vk.rx.c_2

/**
 * Single shared bus instance; every subscriber in the process sees the same events.
 */
val changePasswordBus = c_2<a_2>()
