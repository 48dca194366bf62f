/*
 * Presents an enum constant array as a read-only list, using each constant's ordinal as its index
 * so membership and index lookups need no scan. Size and element access come straight from the
 * array.
 */
package app.enums

import androidx.datastore.preferences.protobuf.i_2

import java.io.Serializable

import app.collections.BaseList

/**
 * The list of enum constants that implements the `List` interface.
 */
class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : BaseList<T>(0), EnumEntries<T>, Serializable {

    override val size: Int get() = entries.size

    /**
     * Checking identity at the ordinal's slot returns false for a constant that is absent or
     * stored in a different order.
     */
    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) === element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException(i_2.d(index, length, "index: ", ", size: "))
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * A constant can only be found at its ordinal slot, so the first and last index are always the
     * same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
