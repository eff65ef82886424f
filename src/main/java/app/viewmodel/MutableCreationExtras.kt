package app.viewmodel

/**
 * Изменяемая реализация [CreationExtras], которая позволяет добавлять или изменять
 * сопоставления [CreationExtras.Key]-[Value].
 *
 * Этот класс может пригодиться юнит-тестам или новым реализациям [ViewModelProvider.Factory],
 * для предоставления сопоставлений для [CreationExtras.Key].
 *
 * @см. CreationExtras
 * @см. ViewModelProvider.Factory
 */
public class MutableCreationExtras public constructor(
    initialExtras: Map<CreationExtras.Key<*>, Any?>
) : CreationExtras() {
    /**
     * Entries are copied, so later changes to the source map do not reach this object.
     */
    init {
        values.putAll(initialExtras)
    }

    /**
     * Создайте [MutableCreationExtras] из предыдущих данных.
     *
     * @param initialExtras с помощью их данных вы будете создавать [MutableCreationExtras], по умолчанию [CreationExtras.Empty].
     */
    @JvmOverloads
    public constructor(initialExtras: CreationExtras = Empty) : this(initialExtras.values)
    
    /**
     * Получите значение, сопоставленное с [CreationExtras.Key], и само значение должно иметь тип [T],
     * установленный в [set].
     *
     * @param key
     * @return Объект или null, если для [CreationExtras.Key] нет значения
     */
    override fun <T : Any> get(key: Key<T>): T? {
        // The cast is not checked at runtime; set keeps key and value types matched, but entries
        // from initialExtras are not checked, so a mismatch fails where the value is used.
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }
    
    /**
     * Установите [Value] значений, которые должны быть сопоставлены с [key].
     *
     * @param key
     * @param t
     */
    public operator fun <T : Any> set(key: Key<T>, t: T) {
        // Replaces any earlier value for the same key.
        values[key] = t
    }
}
