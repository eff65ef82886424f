package app.viewmodel

/**
 * Хранитель пар "Ключ"-"Значение", которые могут использоваться [ViewModelProvider.Factory]
 * при создании [ViewModel].
 *
 * [InitializerViewModelFactory] передают этот объект с набором значений в соответствующий
 * инициализатор через параметр [ViewModelInitializer.initializer].
 */
public abstract class CreationExtras internal constructor() {
    // Используем LinkedHashMap, чтобы сохранить порядок добавления
    internal val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Сопоставление с [Key].
     *
     * Эта функция позволяет вам извлекать определенные объекты из [CreationExtras].
     *
     * @param key Ключ, связанный с элементом [CreationExtras] для получения.
     * @return Объект или `null`, если для [Key] нет значения.
     */
    public abstract operator fun <T : Any> get(key: Key<T>): T?
    
    /**
     * Ключ для идентификации Custom Extra.
     *
     * @param T значение, сопоставленное с ключом
     */
    public interface Key<T>
    
    /**
     * Реализация [CreationExtras] без каких-либо [Key, Value] пар, которые могут использоваться
     * для создания [ViewModel], если нет [CreationExtras], доступных или необходимых.
     *
     * Она вернет null для любого ключа.
     */
    public object Empty : CreationExtras() {
        
        override fun <T : Any> get(key: Key<T>): T? = null
    }
    
    /**
     * Equality looks only at the stored entries, so Empty equals any extras object holding no
     * entries, whatever its concrete type.
     */
    override fun equals(other: Any?): Boolean {
        return (other is CreationExtras) && (values == other.values)
    }
    
    /**
     * Hashes the same entries that equals compares, so equal extras always share a hash code.
     */
    override fun hashCode(): Int {
        return values.hashCode()
    }
    
    override fun toString(): String {
        return "CreationExtras(extras=$values)"
    }

    /**
     * Left empty so extension functions can be attached to CreationExtras.Companion.
     */
    public companion object
}
