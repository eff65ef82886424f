package com.vk.superapp.api.dto.story

/**
 * The transform a WebSticker is placed with; nothing in this tree reads or builds its values, so it declares none.
 */
class WebTransform
