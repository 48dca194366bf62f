/*
 * Keeps one shared instance whose getValue returns the Int read from ValueSource.
 */
package app.config

class ConfigHolder {
    companion object {
        @JvmField
        val instance = ConfigHolder()
    }

    fun getValue(): Int {
        val value = ValueSource.read()
        return value
    }
}
