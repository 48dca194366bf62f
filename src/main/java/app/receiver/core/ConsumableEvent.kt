/*
 * Wraps a value that take returns once; every later call gets null.
 */
package app.receiver.core

import java.io.Serializable

class ConsumableEvent<T>(val value: Serializable) {
    var consumed = false

    fun take(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            value as T
        }
    }
}
