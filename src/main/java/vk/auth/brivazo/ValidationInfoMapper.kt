package vk.auth.brivazo

import com.vk.auth.V1_2
import com.vk.auth.passkey.d_2

/**
 * Arguments are positional; their order must match the parameter order of b.
 */
class ValidationInfoMapper {
    // Copy with default arguments: mask 743 keeps every field except those at positions 3, 4 and 8.
    fun withBrivaZoCheck(validationInfo: V1_2.e_2): V1_2.e_2 = V1_2.e_2.b(
        validationInfo, null, null, false, true, true, false, false, false,
        d_2.a.c(), null, 743, null
    )
}
