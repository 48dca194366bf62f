/*
 * Shows a lifetime purchase offer with its price, two buttons, a spinning loading image and a
 * delayed close. onViewCreated fills in the price and attaches the click listeners and the TV
 * focus listeners. It then observes the view model's purchase result and dialog events through
 * helper observers. startLoadingAnimation and LoopAnimationListener call each other to keep the
 * image rotating until onDestroyView clears the listener. showPurchaseResult hides the image and
 * re-enables the buttons after a failed or cancelled purchase. When backTimer finishes, it makes
 * the dialog cancelable and closes it if the view model allows.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.os.CountDownTimer
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogSmallPaymentBinding
import app.ui.ToastThrottle
import payment.PaymentViewModel
import remote.common.ui.BaseBindingDialog
import remote.market.analytics.AnalyticsManager
import remote.market.iap.IAPManager
import app.subscription.SubscriptionState
import app.subscription.SubscriptionPlan
import app.analytics.Analytics
import app.ui.ClickDispatcher
import app.ui.DialogClickListener
import app.ui.DialogEventObserver
import app.ui.PaymentHintFocusListener
import app.ui.PaymentLabelFocusListener
import app.ui.PurchaseResultObserver

class SmallPaymentDialog : BaseBindingDialog<DialogSmallPaymentBinding>() {

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled so onFinish cannot act on a dialog whose view is gone. Clearing
        // the listener before cancelling keeps LoopAnimationListener from starting a new round
        // when the cancelled animation ends.
        backTimer.cancel()

        binding?.ivSmallPayLoading?.animate()?.setListener(null)?.cancel()
    }

    override fun onViewCreated(view: View) {
        // Back presses are blocked. In the code shown, only the onFinish method of backTimer sets
        // cancelable back to true.
        dialog?.setCancelable(false)

        setPriceText("***")
        // An empty price from IAPManager keeps the placeholder, since setPriceText swaps empty
        // strings for it.
        setPriceText(IAPManager.getPrice(SubscriptionState.getSkuId(SubscriptionPlan.SMALL_PAY_LIFETIME)))

        binding?.apply {
            btnNoAdsCancel.apply {
                if (ReceiverApp.instance.isTv) {
                    this.setOnFocusChangeListener(PaymentHintFocusListener(this@SmallPaymentDialog, this))
                }
                setOnClickListener(ClickDispatcher(this@SmallPaymentDialog, 0))
            }

            btnNoAdsOk.apply {
                if (ReceiverApp.instance.isTv) {
                    this.setOnFocusChangeListener(PaymentLabelFocusListener(this@SmallPaymentDialog, this))
                }
                setOnClickListener(DialogClickListener(this@SmallPaymentDialog, 2))
            }
        }

        getViewModel().purchaseResult.observe(this, PurchaseResultObserver(this, 0))
        getViewModel().dialogEvent.observe(this, DialogEventObserver(this, 0))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            // Removes this fragment from the manager first, so an instance that is already added
            // does not clash with the new show. If any exception occurs, the dialog is not shown,
            // though the display events may already have been logged.
            transaction.remove(this)
            transaction.commit()

            AnalyticsManager.logEvent("lifetime_window_display", null)
            Analytics.logEvent(null, "lifetime_window_display")

            super.show(manager, tag)
        } catch (e: Exception) {
            // 显示失败时忽略
        }
    }

    override fun dialogWidth(): Int {
        val ctx = context ?: return 0
        // Always 360 dp: at density 2.75, 360 * 2.75 + 0.5 = 990.5, which gives 990 px. Returns 0
        // without a context.
        return (360 * ctx.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun dialogMargin(): Int {
        return 0
    }

    fun getViewModel(): PaymentViewModel {
        return paymentViewModel.value
    }

    fun showPurchaseResult(cancelled: Boolean) {
        if (cancelled) {
            AnalyticsManager.logEvent("vip_lifetime_cancel", null)
            Analytics.logEvent(null, "vip_lifetime_cancel")
        } else {
            AnalyticsManager.logEvent("vip_lifetime_failed", null)
            Analytics.logEvent(null, "vip_lifetime_failed")
        }

        val tip = resources.getString(R.string.purchase_failed_tip)
        // 两秒内不重复弹出提示
        if (System.currentTimeMillis() - ToastThrottle.lastToastTime >= 2000L) {
            ToastThrottle.lastToastTime = System.currentTimeMillis()
            Toast.makeText(ToastThrottle.appContext, tip, Toast.LENGTH_LONG).show()
        }
        // Restores both buttons and the open label, and hides the loading image so the user can
        // try again.
        binding?.apply {
            btnNoAdsCancel.isEnabled = true
            btnNoAdsOk.isEnabled = true
            btnNoAdsOk.text = resources.getString(R.string.settings_payment_open)
            ivSmallPayLoading.visibility = View.GONE
        }
    }

    /**
     * index is only passed on to LoopAnimationListener, which picks the index for the next round.
     */
    fun startLoadingAnimation(index: Int) {
        binding?.ivSmallPayLoading?.let {
            it.visibility = View.VISIBLE

            // 开始旋转动画
            ViewCompat.animate(it)
                .apply {
                    setDuration(500L)
                    // rotationBy is relative, so every round adds another full turn to the current
                    // angle.
                    rotationBy(360f) // 每次动画顺时针旋转360度
                    setInterpolator(LinearInterpolator()) // 设置线性插值器，确保动画流畅
                    setListener(LoopAnimationListener(index, this@SmallPaymentDialog))
                    start()
                }
        }
    }

    fun setPriceText(price: String) {
        val tvNoAdsDesc = binding?.tvNoAdsDesc
        // Returns before the binding exists, so an early call leaves the text unset.
        if (tvNoAdsDesc == null) return
        if (price.isEmpty()) {
            // The recursion ends after one level because the placeholder is not empty.
            setPriceText("***")
            return
        }
        val noAdsDesc = resources.getString(R.string.settings_payment_no_ads_hint, price)
        tvNoAdsDesc.text = noAdsDesc
    }

    /**
     * Created on first use and scoped to this dialog through ViewModelProvider(this).
     */
    val paymentViewModel: Lazy<PaymentViewModel> = lazy { ViewModelProvider(this)[PaymentViewModel::class.java] }

    /**
     * Runs five seconds in total with one-second ticks that do nothing, so only onFinish acts.
     */
    val backTimer = object : CountDownTimer(5_000, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            dialog?.setCancelable(true)
            // The dialog closes only when the view model agrees. Otherwise it just becomes
            // cancelable.
            if (getViewModel().canClose()) {
                if (!isStateSaved) {
                    dismiss()
                } else {
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
