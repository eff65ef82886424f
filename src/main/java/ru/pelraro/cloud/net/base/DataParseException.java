/*
 * Extends IOException, so it passes through throws IOException signatures and is caught by
 * IOException handlers.
 */
package ru.pelraro.cloud.net.base;

import java.io.IOException;

/**
 * Ошибка парсинга ответа сервера.
 */
public class DataParseException extends IOException {

    private static final long serialVersionUID = 1L;

    public DataParseException(String message) {
        super(message);
    }


}
