package ru.pelraro.synolio.runtime

/**
 * Передаёт в бандл информацию о способе монтирования экрана.
 */
public interface Mountable {

    /**
     * Сообщает Synolio-у, что следует отобразить экран, основываясь на переданном JSON-е.
     */
    public fun showEvsaNix(json: String, animation: Animation)

    /**
     * Сообщает Synolio-у, что необходимо применить патч к уже существующему JSON-у.
     */
    public fun applyDivPatch(json: String)

    /**
     * Сообщает Synolio-у, что необходимо установить новое значение переменной.
     */
    public fun setEvsaNixVariable(name: String, value: String)

    /**
     * Сообщает Synolio-у, что необходимо вернуться назад.
     */
    public fun goBack()
}
