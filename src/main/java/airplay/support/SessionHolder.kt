/*
 * One shared slot for the current session's PlaybackEvent; null means none.
 */
package airplay.support

object SessionHolder {
    @JvmField
    var current: PlaybackEvent? = null

    @JvmStatic
    fun getCurrent(): PlaybackEvent? = current

    @JvmStatic
    fun setCurrent(event: PlaybackEvent?) {
        current = event
    }
}
