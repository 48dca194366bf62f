package airplay.support

/**
 * Every method takes the event name first. The other parameters differ per method and have no
 * meaning shared across methods.
 */
interface EventTracker {
    fun trackIntEvent(eventName: String, param1: Int, param2: Int, simEnabled: Boolean)
    fun trackStringEvent(eventName: String, param: String?)
    fun trackNamed(eventName: String)
    fun trackBytes(eventName: String, data: ByteArray?)
    fun trackDouble(eventName: String, value: Double)
    fun trackConnected(eventName: String)
    fun trackMetric(eventName: String, value: Double)
    fun trackPair(eventName: String, a: Int, b: Int)
    fun trackSimple(eventName: String)
    fun trackDetailed(eventName: String, category: String, target: String, detail: String, flag: Boolean)
    fun trackStart(eventName: String)
    fun trackStop(eventName: String)
    fun trackValue(eventName: String, value: Double)
    fun trackFull(eventName: String, param1: String?, param2: Double, flag: Boolean)
    fun trackTearDownAudio(eventName: String)
}
