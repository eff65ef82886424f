package com.vk.design.motion.api.button

/**
 * Вид изменения элемента группы кнопок.
 */
enum class PhotonButtonGroupItemChange {
    Enter,
    Exit,
    /**
     * The element changes size within the group.
     */
    Resize,
    /**
     * The element stays as it is.
     */
    Keep,
}
