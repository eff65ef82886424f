package ui.fragment.keys

import androidx.fragment.app.Fragment
import com.vk.core.extensions.toFlag

/**
 * # FragmentKeys — утилиты для работы с ключами фрагментов
 *
 * Создаёт и разбирает ключи вида `"ClassName,FLAG"`, где FLAG — признак
 * поддержки back-навигации.
 *
 * ## Формат ключа
 * ```
 * "cloud.screens.MainScreenFragment,1"   // back поддерживается
 * ```
 * Разделитель: запятая `,`.
 */
class FragmentKeys {
    fun buildKey(fragment: Fragment, supportsBack: Boolean): String {
        // The flag follows the first comma. Example: a back-supporting fragment gives
        // "pkg.Screen,1".
        return "${fragment::class.qualifiedName},${supportsBack.toFlag()}"
    }

    /**
     * Парсит структурированный ключ и возвращает флаг back-поддержки.
     *
     * @param key ключ вида `"ClassName,1"`
     * @return `true` если второй элемент ключа равен `"1"`
     */
    fun supportsBack(key: String?): Boolean {
        // A null key, a key without a comma, or any second part other than "1" yields false; a
        // third part is ignored.
        return key?.split(",")?.getOrNull(1) == "1"
    }

    companion object
}
