/*
 * Marks templates whose produced values are JsonConvertible, on top of BaseTemplate.
 */
package app.json

import app.template.BaseTemplate

interface DivTemplate<out T : JsonConvertible> : BaseTemplate<T>
