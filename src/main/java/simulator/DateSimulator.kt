package simulator

import app.ui.anim.PrefsStore

/**
 * Holds the store of the date simulator (debug page, not reached from any menu).
 */
object DateSimulator {
    @JvmField
    var spUtils: PrefsStore? = null
}
