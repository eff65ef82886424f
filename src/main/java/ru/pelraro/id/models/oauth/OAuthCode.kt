package ru.pelraro.id.models.oauth

import android.util.SparseArray

/**
 * Некорректный параметр `client_id` в запросе
 * */
const val OAUTH_ERROR_CODE_INVALID_CLIENT = 1

/**
 * Входные параметры запроса некорректны или отсутствуют
 */
const val OAUTH_ERROR_CODE_INVALID_REQUEST = 2

/**
 * Некорректный логин или пароль
 */
const val OAUTH_ERROR_CODE_INVALID_USERNAME_OR_PASSWORD = 3

/**
 * Ошибка базы данных
 */
const val OAUTH_ERROR_CODE_DB_ERROR = 4

/**
 * Ошибка обмена с TNT
 */
const val OAUTH_ERROR_CODE_TNT_ERROR = 5

/**
 * Токен не найден
 */
const val OAUTH_ERROR_CODE_TOKEN_NOT_FOUND = 6

/**
 * Ошибка CUBE
 */
const val OAUTH_ERROR_CODE_CUBE_ERROR = 7

/**
 * Ошибка обмена с Swa
 */
const val OAUTH_ERROR_CODE_SWA_ERROR = 10

/**
 * Ошибка входа через внешний OAuth
 */
const val OAUTH_ERROR_CODE_EXTERNAL_OAUTH_LOGIN = 11

/**
 * Ошибка обмена с TMPL
 */
const val OAUTH_ERROR_CODE_TMPL_ERROR = 12

/**
 * Запрос запрещен
 */
const val OAUTH_ERROR_CODE_FORBIDDEN = 13

/**
 * Требуется пройти первый шаг
 */
const val OAUTH_ERROR_CODE_FIRST_STEP_REQUIRED = 14

/**
 * Требуется пройти второй шаг
 */
const val OAUTH_ERROR_CODE_SECOND_STEP_REQUIRED = 15

/**
 * Слишком много попыток проверки кода
 */
const val OAUTH_ERROR_CODE_SECOND_STEP_RATE_LIMIT = 16

/**
 * Неправильный код для второго этапа авторизации
 */
const val OAUTH_ERROR_CODE_INVALID_AUTH_CODE = 17

/**
 * Ошибка CAPRO
 */
const val OAUTH_ERROR_CODE_CAPRO_ERROR = 18

/**
 * Ошибка USPATH
 */
const val OAUTH_ERROR_CODE_USPATH_ERROR = 19

/**
 * Ошибка SMSGATE
 */
const val OAUTH_ERROR_CODESMSGATE_ERROR = 20

/**
 * Аккаунт заблокирован
 */
const val OAUTH_ERROR_CODE_BLOCKED_USER = 21

/**
 * Требуется пройти капчу
 */
const val OAUTH_ERROR_CODE_RE_CAPTCHA = 26


/**
 * Maps each OAuth error code to its constant's name, mainly so a numeric code can be shown
 * readably. Codes missing from the list, such as 8, 9 or 22 to 25, give null from get().
 */
val OAUTH_ERROR_CODE_NAMES = arrayListOf<Pair<Int, String>>().apply {
    // Each string must match its constant's name by hand. Renaming a constant without updating its
    // string leaves the old name here.
    add(OAUTH_ERROR_CODE_INVALID_CLIENT to "OAUTH_ERROR_CODE_INVALID_CLIENT")
    add(OAUTH_ERROR_CODE_INVALID_REQUEST to "OAUTH_ERROR_CODE_INVALID_REQUEST")
    add(OAUTH_ERROR_CODE_INVALID_USERNAME_OR_PASSWORD to "OAUTH_ERROR_CODE_INVALID_USERNAME_OR_PASSWORD")
    add(OAUTH_ERROR_CODE_DB_ERROR to "OAUTH_ERROR_CODE_DB_ERROR")
    add(OAUTH_ERROR_CODE_TNT_ERROR to "OAUTH_ERROR_CODE_TNT_ERROR")
    add(OAUTH_ERROR_CODE_TOKEN_NOT_FOUND to "OAUTH_ERROR_CODE_TOKEN_NOT_FOUND")
    add(OAUTH_ERROR_CODE_CUBE_ERROR to "OAUTH_ERROR_CODE_CUBE_ERROR")
    add(OAUTH_ERROR_CODE_SWA_ERROR to "OAUTH_ERROR_CODE_SWA_ERROR")
    add(OAUTH_ERROR_CODE_EXTERNAL_OAUTH_LOGIN to "OAUTH_ERROR_CODE_EXTERNAL_OAUTH_LOGIN")
    add(OAUTH_ERROR_CODE_TMPL_ERROR to "OAUTH_ERROR_CODE_TMPL_ERROR")
    add(OAUTH_ERROR_CODE_FORBIDDEN to "OAUTH_ERROR_CODE_FORBIDDEN")
    add(OAUTH_ERROR_CODE_FIRST_STEP_REQUIRED to "OAUTH_ERROR_CODE_FIRST_STEP_REQUIRED")
    add(OAUTH_ERROR_CODE_SECOND_STEP_REQUIRED to "OAUTH_ERROR_CODE_SECOND_STEP_REQUIRED")
    add(OAUTH_ERROR_CODE_SECOND_STEP_RATE_LIMIT to "OAUTH_ERROR_CODE_SECOND_STEP_RATE_LIMIT")
    add(OAUTH_ERROR_CODE_INVALID_AUTH_CODE to "OAUTH_ERROR_CODE_INVALID_AUTH_CODE")
    add(OAUTH_ERROR_CODE_CAPRO_ERROR to "OAUTH_ERROR_CODE_CAPRO_ERROR")
    add(OAUTH_ERROR_CODE_USPATH_ERROR to "OAUTH_ERROR_CODE_USPATH_ERROR")
    // The constant's name lacks the underscore after CODE, and the string repeats it exactly so
    // the lookup names the real constant.
    add(OAUTH_ERROR_CODESMSGATE_ERROR to "OAUTH_ERROR_CODESMSGATE_ERROR")
    add(OAUTH_ERROR_CODE_BLOCKED_USER to "OAUTH_ERROR_CODE_BLOCKED_USER")
    add(OAUTH_ERROR_CODE_RE_CAPTCHA to "OAUTH_ERROR_CODE_RE_CAPTCHA")
}.let {
    // SparseArray keys on int without boxing. A repeated code in the list would keep only the last
    // name, since put() replaces the earlier value.
    SparseArray<String>().apply {
        it.forEach { pair ->
            put(pair.first, pair.second)
        }
    }
}
