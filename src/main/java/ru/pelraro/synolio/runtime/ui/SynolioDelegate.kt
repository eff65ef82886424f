package ru.pelraro.synolio.runtime.ui

/**
 * Делегат для [SynolioActivity]
 *
 * Позволяет установить дополнительное поведение
 * для любого экрана (набора фич), открываемого внутри [SynolioActivity]
 *
 */
public interface SynolioDelegate
