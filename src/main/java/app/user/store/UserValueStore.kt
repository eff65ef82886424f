package app.user.store

import com.vk.dto.common.id.UserId

/**
 * Хранилище пользовательских значений с привязкой к UserId.
 */
interface UserValueStore {
    /**
     * Сохранить значение для пользователя.
     */
    fun store(value: String, userId: UserId)

    /**
     * получить все значения из хранилища.
     */
    fun getAll(): List<String>
}
