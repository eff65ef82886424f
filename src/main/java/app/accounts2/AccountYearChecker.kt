package app.accounts2

/**
 * Проверяет допуск к отчетному году по идентификатору аккаунта
 */
interface AccountYearChecker {

    /**
     * Проверяет, блокирован ли аккаунт для заданного года
     *
     * @param accountId Идентификатор аккаунта
     * @param year Год
     * @return true, если аккаунт под запретом для указанного года
     */
    fun isAccountYearBlocked(accountId: String, year: Int): Boolean

    /**
     * Проверяет и возвращает с каким доступом аккаунт может просматривать заданный год
     * @param accountId Идентификатор аккаунта
     * @param year Год
     * @return true - если расширенный доступ
     * false - если урезанный доступ
     */
    fun hasAccountYearAccess(accountId: String, year: Int): Boolean
}
