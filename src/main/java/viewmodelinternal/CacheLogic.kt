package viewmodelinternal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.CreationExtras
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

/** The name a [ViewModel] class is reported under in messages. */
internal fun <T : ViewModel> canonicalName(clazz: KClass<T>): String =
    clazz.qualifiedName ?: clazz.java.name

/** Builds factories from [ViewModelInitializer]s and creates a [ViewModel] with the initializer of its class. */
internal object CacheLogic {

    fun createFactory(initializers: Collection<ViewModelInitializer<*>>): ViewModelProvider.Factory =
        InitializerViewModelFactory(*initializers.toTypedArray())

    @Suppress("UNCHECKED_CAST")
    fun <VM : ViewModel> createViewModel(
        modelClass: KClass<VM>,
        extras: CreationExtras,
        vararg initializers: ViewModelInitializer<*>
    ): VM {
        val initializer = initializers.firstOrNull { it.clazz == modelClass }?.initializer
            ?: throw IllegalArgumentException("No initializer set for given class ${canonicalName(modelClass)}")
        return initializer.invoke(extras) as VM
    }
}
