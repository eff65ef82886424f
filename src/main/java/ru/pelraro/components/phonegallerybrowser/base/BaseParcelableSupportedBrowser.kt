/*
 * Keeps the activity's selection across configuration changes by wrapping the selectedFiles map in
 * a Parcelable and storing it in the saved-state Bundle under the "selected_files" key.
 * onSaveInstanceState writes the wrapper after the superclass has saved its own state. onCreate
 * reads it back only when a saved Bundle is present, and falls back to an empty HashMap when the
 * entry is missing or is not a SelectedData. SelectedData writes the map as a count followed by
 * key and value pairs, and its creator reads the same sequence in the same order.
 */
package ru.pelraro.components.phonegallerybrowser.base

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.ui.animation.SelectionActivity

/**
 * Базовый класс, сохраняющий состояние при смене конфигурации. Поддерживаемые объекты должны быть Parcelable.
 */
abstract class BaseParcelableSupportedBrowser<T, T1 : Parcelable> : SelectionActivity<T, T1>() {
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            selectedFiles = ((savedInstanceState.getParcelable<Parcelable>("selected_files") as? SelectedData<*>)?.selected as HashMap<T1, FileInfo<T1>>?) ?: HashMap()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("selected_files", SelectedData(selectedFiles))
    }

    /**
     * Parcelable обертка над фактически выбранными объектами.
     *
     * @param A объект файл или путь.
     * */
    internal class SelectedData<A: Parcelable>(private val selectedFiles: HashMap<A, FileInfo<A>>) : Parcelable {

        val selected: HashMap<A, FileInfo<A>>
            get() = selectedFiles


        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
            // The entry count comes first so the creator knows how many pairs to read; a map of 2
            // entries is written as 2, key1, value1, key2, value2.
            writeInt(selectedFiles.size)
            selectedFiles.entries.forEach {
                writeParcelable(it.key, flags)
                writeParcelable(it.value, flags)
            }
        }

        companion object {
            @JvmField final val CREATOR: Parcelable.Creator<SelectedData<*>> = SelectedDataCreator()

            internal class SelectedDataCreator : Parcelable.Creator<SelectedData<*>> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(source: Parcel): SelectedData<*> {
                    val objCount = source.readInt()
                    // The map is sized to objCount up front; if a key repeated in the parcel, the
                    // later pair would replace the earlier one.
                    val result = HashMap<Parcelable?, FileInfo<Parcelable>?>(objCount)
                    (0 until objCount).forEach { _ ->
                        result.put(source.readParcelable<Parcelable>(SelectedData::class.java.classLoader), source.readParcelable<FileInfo<Parcelable>>(SelectedData::class.java.classLoader))
                    }
                    return SelectedData(result as HashMap<Parcelable, FileInfo<Parcelable>>)
                }

                override fun newArray(size: Int) = arrayOfNulls<SelectedData<Parcelable>>(size)
            }
        }
    }
}
