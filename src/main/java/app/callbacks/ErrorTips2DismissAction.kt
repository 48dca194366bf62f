package app.callbacks

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity

/**
 * Kind 1 is the close action of PlayerErrorTipsDialog2 on the mirror screen: the tips are not
 * shown again for this screen (as ErrorTipsDismissAction kind 0 does for the first dialog).
 */
class ErrorTips2DismissAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> (target as MirrorActivity).errorTipsDismissed = true
        }
    }
}
