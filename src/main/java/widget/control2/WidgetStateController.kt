/*
 * Joins the loading-state and single-widget interfaces and declares nothing further.
 */
package widget.control2

internal interface WidgetStateController: LoadingStateHolder, SingleWidgetController
