package com.vk.core.util

/**
 * Marks an object that carries a transform (WebSticker); it declares no members of its own.
 */
interface Transformable
