package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Контейнер для объекта, необходимого для создания `ViewModel`.
 * [clazz] класс [ViewModel] для создания, обычно статический экземпляр.
 * [initializer] - лямбда принимает аргументы [CreationExtras] и возвращает экземпляр [ViewModel].
 *
 * @constructor Создает [ViewModelInitializer] с заданным [clazz] и [лямбдой][initializer] инициализатором.
 * @см. ViewModelProvider.Factory
 */
public class ViewModelInitializer<T : ViewModel>(
    public val clazz: KClass<T>,
    public val initializer: CreationExtras.() -> T
) {
    /**
     * Converts the Java Class to KClass, so clazz is always a KClass whichever constructor is
     * used.
     */
    public constructor(clazz: Class<T>, initializer: CreationExtras.() -> T) : this(clazz.kotlin, initializer)
}
