package com.vk.design.motion.api.button

/**
 * Поведение blur у соседних элементов группы кнопок.
 */
enum class PhotonButtonGroupSiblingBlur {
    /**
     * Sibling blur follows the layout changes of the group.
     */
    FollowsLayout,
    /**
     * Sibling blur changes together with the element's size.
     */
    Resize,
}
