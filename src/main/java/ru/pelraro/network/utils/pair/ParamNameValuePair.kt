/*
 * A form parameter that sorts by name and then by its index, so repeated names keep a stable
 * order.
 */
package ru.pelraro.network.utils.pair

import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair

class ParamNameValuePair(name: String, value: String) : BasicNameValuePair(name, value), Comparable<NameValuePair?> {
    var index: Int = 0
        private set

    constructor(name: String, value: String, index: Int) : this(name, value) {
        this.index = index
    }

    /**
     * A null pair or null name gives -1. For equal names against another ParamNameValuePair the
     * index decides, for example index 2 against 0 gives 2, so it sorts after.
     */
    override fun compareTo(another: NameValuePair?): Int {
        val i = another?.name?.let { name.compareTo(it) } ?: -1
        return if (i == 0 && another is ParamNameValuePair) index - another.index else i
    }

    override fun equals(o: Any?) = o?.let {
        if (it === this) true
        else it is NameValuePair && name == it.name && it is ParamNameValuePair && index == it.index
    } ?: false

    override fun hashCode() = super.hashCode() * 31 + index

    override fun toString() = name + "=" + value
}
