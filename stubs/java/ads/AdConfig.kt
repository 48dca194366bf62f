// Stand-in for the ad network SDK (not available here): the remote ad settings; every ad extra is off.
package ads

object AdConfig {
    val switchAdUnit = ""

    fun shouldRefreshIap(): Boolean = false

    fun isSwitchAdEnabled(): Boolean = false
}
