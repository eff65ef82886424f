/*
 * Declares an empty interface that carries no methods or behavior of its own.
 */
package ru.pelraro.cloud.ui.sidebar;

public interface HiltWrapper_SidebarDebugActivity_SidebarDebugActivityEntryPoint {
}
