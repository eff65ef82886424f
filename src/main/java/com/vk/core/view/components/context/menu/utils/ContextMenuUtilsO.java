/*
 * Final class whose single static reset method has an empty body.
 */
package com.vk.core.view.components.context.menu.utils;

public final class ContextMenuUtilsO {

    public static void reset() {
    }
}
