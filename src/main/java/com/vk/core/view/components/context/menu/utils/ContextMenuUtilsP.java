/*
 * Final class whose single static clear method has an empty body.
 */
package com.vk.core.view.components.context.menu.utils;

public final class ContextMenuUtilsP {

    public static void clear() {
    }
}
