/*
 * A five-second timer that ticks each second without effect and, on finishing, makes the dialog
 * cancelable again and refreshes the purchase status.
 */
package app.ui

import android.os.CountDownTimer
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import remote.market.iap.IAPManager

class SubscriptionCountDownTimer(val dialog: SubscriptionPopDialog): CountDownTimer(5000, 1000) {
  override fun onFinish() {
    val d = dialog.dialog
    if (d != null) {
      d.setCancelable(true)
    }
    IAPManager.refreshStatus()
  }

  override fun onTick(millisUntilFinished: Long) {
  }
}
