package ru.pelraro.cloud.utils.thumbs.lib.cache;

/**
 * невалидный ключ кеша
 */
public final class WrongCacheKeyException extends Exception {
}
