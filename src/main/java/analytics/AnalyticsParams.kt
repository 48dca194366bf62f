package analytics

/** Default parameters of the app's analytics events (app version, phone model, Android version), set by MainActivity. */
object AnalyticsParams {
    @JvmField
    val params = HashMap<String, String>()
}
