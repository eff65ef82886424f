package ru.pelraro.cloud.utils;

/**
 * Интерфейс слушатель событий
 */
public interface ActionListener2 {
    /**
     * Начало действия
     */
    void start();

    /**
     * Окончание действия
     */
    void finish();
}
