package ru.pelraro.synolio.runtime.ui

import java.io.Closeable

/**
 * A delegate that runs file selection on behalf of JS.
 */
public interface FileSelectionDelegate: SynolioDelegate {
    /**
     * Открыть соединение с обработчиком заданий выбора файлов из внешнего источника
     *
     * @return соединение с обработчиком заданий выбора файлов из внешнего источника
     */
    public fun attach(): Connection

    /**
     * Описание соединения
     */
    public interface Connection: Closeable {
        /**
         * Выбрать файл через токен [token] для выбора
         *
         * @param type тип выбора
         * @param token токен
         * @param callback функция обратного вызова
         * @return идентификатор задания на выбор файла
         */
        public fun selectFile(type: Int, token: String?, callback: (FileDescriptor?, throwable: Throwable?) -> Unit): String

        /**
         * Выбор файла отменён
         */
        class SelectionCancelled(): RuntimeException()

        /**
         * Соединение закрыто
         */
        class ClosedException(): RuntimeException()
    }
}
