/*
 * Combines widget state observation and widget management into one contract.
 */
package app.widget

interface WidgetController: WidgetStateSource, WidgetManager
