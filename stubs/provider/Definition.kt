// Stand-in for the VK kit DI's dependency definition: the dependency class and the binding that creates it.
package provider

import com.vk.di.Binding
import dependency.Dependency
import kotlin.reflect.KClass

class Definition(
    val kClass: KClass<out Dependency>,
    val creator: Binding<*>?,
) : Dependency
