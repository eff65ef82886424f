/*
 * Joins the reader and writer contracts into one storage type, which BaseDataStorage and
 * CompatDataStorage implement.
 */
package ru.pelraro.omicron.storage

interface CombinedDataStorage : ConfigDataReader, ConfigDataWriter
