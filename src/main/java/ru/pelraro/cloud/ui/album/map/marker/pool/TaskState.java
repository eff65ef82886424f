package ru.pelraro.cloud.ui.album.map.marker.pool;

/**
 * Lifecycle of a MarkerTask; it moves READY, IN_PROGRESS, then SUCCEED or FAILED, and cancellation
 * may set CANCELLED at any point.
 */
public enum TaskState {
    /** Когда задача создана */
    READY,
    
    /** Когда задача начала выполняться */
    IN_PROGRESS,
    
    /** Когда задача отменена */
    CANCELLED,
    
    /** Когда задача выполнена */
    SUCCEED,
    
    /** Когда задача сфейлилась (например пробросилось исключение) */
    FAILED
}
