package review

import app.ui.anim.PrefsStore

/** The in-app review store ("IN_APP_REVIEWER": last version, rate-us days and state), opened by MainActivity. */
object ReviewHelper {
    lateinit var spUtils: PrefsStore
}
