/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.vk.core.view.components.formitem;

public final class FormItemMarkerD {
}
