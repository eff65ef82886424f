package ru.pelraro.cloud.lmdb

/**
 * Баннер с датой
 */
abstract class AlbumBanner : AlbumElement() {
    /**
     * Номер баннера глобально
     */
    abstract val position: Int

    /**
     * Заголовок баннера
     */
    internal abstract val header: AlbumHeader

    /**
     *  Время начала временного интервала, которому принадлежит баннер
     */
    val dateLowerBound: Long
        get() = header.dateLowerBound * 1000L

    /**
     *  Время конца временного интервала, которому принадлежит баннер
     */
    val dateUpperBound: Long
        get() = header.dateUpperBound * 1000L

    /**
     * The key pairs a fixed -1 with the raw upper bound from the header, not the millisecond
     * value, so every banner of one interval gets the same id.
     */
    override val id: LmdbKey
        get() = SnapshotKey(-1, header.dateUpperBound)

    /**
     *  Количество элементов под см lengthOfNodes
     */
    val nodes: Int
        get() = header.indexEnd - header.indexStart + 1
}
