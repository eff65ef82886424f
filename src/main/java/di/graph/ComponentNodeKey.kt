/*
 * Node key whose equality follows the component class and optional params.
 */
package di.graph

import app.di.settings.DiParams
import di.component.DiComponent
import kotlin.reflect.KClass

data class ComponentNodeKey<C : DiComponent>(
    val kClass: KClass<C>,
    val params: DiParams? = null,
) : NodeKey
