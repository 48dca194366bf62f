/*
 * Keeps a counter and its previous value, both starting at -1, that advance() steps by one.
 */
package airplay.support

object CallCounter {
    @JvmField
    var count = -1

    @JvmField
    var previousCount = -1

    @JvmStatic
    fun getCount(): Int {
        return count
    }

    // Without reset, the first call only initialises both counters to 0.
    @JvmStatic
    fun advance(reset: Boolean) {
        if (!reset && previousCount == -1 && count == 0) {
            count = 0
            previousCount = 0
        } else {
            // For example, starting at -1 and -1, a call gives previous -1 and count 0, and a
            // later call without reset holds both at 0.
            previousCount = count
            count = previousCount + 1
        }
    }

    @JvmStatic
    fun reset() {
        advance(true)
    }
}
