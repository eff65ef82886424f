/*
 * Internal union of BusyIndicator and WidgetController, so one implementation serves both.
 */
package widget.control

internal interface WidgetSession : BusyIndicator, WidgetController
