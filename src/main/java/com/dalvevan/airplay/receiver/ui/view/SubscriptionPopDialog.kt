/*
 * Shows an upgrade pop-up that lists subscription plans side by side and reports purchase
 * failures. showPro stores timeLimit, logs an analytics event and shows the dialog. onViewCreated
 * then picks the title and description from timeLimit and attaches the adapter, click handler and
 * view model observers. onResume calls refreshSkus to build the plan list from a configured list,
 * or from a fixed default when that list is not accepted. focusSkuType decides which card takes
 * focus and shows a loading button, and onPurchaseFailed needs it set; a saved flag makes a
 * restored instance show itself again.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.databinding.DialogSubscriptionPopBinding
import com.dalvevan.airplay.receiver.databinding.ItemProItemsBinding
import app.ui.ToastThrottle
import app.receiver.core.NavBarUtils
import app.receiver.core.UsageTimer
import java.util.Locale
import remote.common.ui.BaseBindingDialog
import remote.common.ui.BaseBindingRcvAdapter
import remote.common.ui.BaseBindingViewHolder
import remote.market.analytics.AnalyticsManager
import remote.market.iap.IAPManager
import app.subscription.SubscriptionPlan
import app.subscription.SubscriptionState
import app.analytics.Analytics
import app.ui.DialogEventObserver
import app.ui.ErrorTipsClickListener
import app.ui.PurchaseResultObserver
import app.ui.SpacingItemDecoration
import app.ui.SubscriptionCountDownTimer
import app.ui.SubscriptionPurchaseHandler
import app.ui.SubscriptionResultObserver
import androidx.core.os.bundleOf
import viewmodel.SubscriptionViewModel

class SubscriptionPopDialog : BaseBindingDialog<DialogSubscriptionPopBinding>() {

    /**
     * Created in onViewCreated and null before the view exists, so every use goes through a null
     * check.
     */
    var viewModel: SubscriptionViewModel? = null
    /**
     * Set by showPro before show. onViewCreated and onResume read it to pick the texts and the
     * plan list key.
     */
    var timeLimit = false
    /**
     * Reset to null on each new view, so refreshSkus then focuses the first plan. While it is
     * null, onPurchaseFailed returns at once.
     */
    var focusSkuType: SubscriptionPlan? = null
    /**
     * Holds the last plan list that refreshSkus built. A call with needRefreshSkus false reuses it
     * instead of reading the configuration again.
     */
    private var skuTypes: ArrayList<SubscriptionPlan>? = null
    var countDownTimer: SubscriptionCountDownTimer? = null

    /** Runs once each time this pop-up is dismissed. */
    var closeAction: (() -> Unit)? = null

    /**
     * There is one adapter per dialog instance. It is attached in onViewCreated and detached in
     * onDestroyView, so a rebuilt view reattaches the same object.
     */
    private val adapter = BaseBindingRcvAdapter<ItemData>(
        ProItemsViewHolder::class.java
    )

    // 创建RecyclerView的分隔线
    private val itemDecoration: SpacingItemDecoration = SpacingItemDecoration()

    override fun onDestroyView() {
        super.onDestroyView()
        if (viewModel?.isPurchased() == true) {
            UsageTimer.usedTime.set(0L)
        }
        binding?.let {
            // 释放adapter
            it.rvProList.adapter = null
            // 释放分隔线
            it.rvProList.removeItemDecoration(itemDecoration)
        }
        // 停止计时
        countDownTimer?.cancel()
        countDownTimer = null
        // 移除订阅回调
        viewModel?.let {
            // These observers were registered with the fragment as owner, and the fragment
            // outlives its view. Removing them here keeps a rebuilt view from adding a second set
            // next to the first.
            it.resultLiveData.removeObservers(this)
            it.purchaseResult.removeObservers(this)
            it.dialogEvent.removeObservers(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs a full refresh on every resume, so each card is focusable and none shows a loading
        // button.
        refreshSkus(timeLimit, needRefreshSkus = true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written unconditionally. onCreate reads it back and shows the restored dialog again.
        outState.putBoolean("isShowing", true)
    }

    override fun onViewCreated(view: View) {
        viewModel = ViewModelProvider(this).get(SubscriptionViewModel::class.java)
        // Clearing the focus means the next refreshSkus gives focus to the first plan in the list.
        focusSkuType = null
        dialog?.setCancelable(true)

        val timeLimit = this.timeLimit
        binding?.let { binding ->
            binding.tvProTitle.text = if (timeLimit) {
                resources.getString(R.string.limit_upgrade_pro_title)
            } else {
                resources.getString(R.string.title_upgrade_pro)
            }
            binding.tvProDesc.text = if (timeLimit) {
                resources.getString(R.string.limit_upgrade_pro_desc)
            } else {
                resources.getString(R.string.desc_upgrade_pro)
            }
            binding.ivProClose.setOnClickListener(ErrorTipsClickListener(this, 1))
        }

        binding?.let { binding ->
            val proListRv = binding.rvProList

            // The 20-unit side spacing is only set while attached to an activity; otherwise the
            // decoration keeps its defaults.
            if (activity != null) {
                itemDecoration.leftSpacing = 20
                itemDecoration.rightSpacing = 20
            }

            proListRv.addItemDecoration(itemDecoration)
            proListRv.adapter = adapter
            adapter.addOnViewClickListener(
                listener = SubscriptionPurchaseHandler(this)
            )
        }

        viewModel?.let { vm ->
            vm.resultLiveData.observe(this, SubscriptionResultObserver(this))
            vm.purchaseResult.observe(this, PurchaseResultObserver(this, 1))
            vm.dialogEvent.observe(this, DialogEventObserver(this, 1))
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // commitNow removes any earlier add synchronously, so super.show can add the fragment
            // again without a duplicate. If the manager has already saved its state, the call
            // throws and the error is only logged, which leaves the dialog unshown.
            manager.beginTransaction().remove(this).commitNow()
            super.show(manager, tag)
        } catch (e: Exception) {
            Log.e("SubscriptionPopDialog", e.message.toString(), null)
        }
    }

    public override fun dialogMargin(): Int {
        // Returns 0 when detached (no context). Otherwise it returns one eighth of the real
        // display width: a display 1920 px wide gives 1920 / 8 = 240 px.
        val context = context ?: return 0
        val display = DisplayMetrics()
        (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getRealMetrics(display)
        return display.widthPixels / 8
    }

    public override fun dialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun toggleDialog() {
        // After state is saved, dismiss() would throw, so the state-loss variant is used instead.
        if (isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            dismiss()
        }
    }

    fun onPurchaseFailed(isCanceled: Boolean) {
        // Without a focused plan nothing is logged, the close button stays as it is and no toast
        // appears.
        val skuType = focusSkuType ?: return
        val params = bundleOf(
            "source" to if (isCanceled) "cancel" else "google"
        )

        // Each of the three known plans logs the same event name to both analytics sinks. Any
        // other plan logs nothing but still goes through the steps below.
        when (skuType) {
            SubscriptionPlan.PRO_MONTH_TRIAL -> {
                AnalyticsManager.logEvent("month_trial_subscription_failed", params)
                Analytics.logEvent(params, "month_trial_subscription_failed")
            }

            SubscriptionPlan.PRO_MONTH_NORMAL -> {
                AnalyticsManager.logEvent("month_notrial_subscription_failed", params)
                Analytics.logEvent(params, "month_notrial_subscription_failed")
            }

            SubscriptionPlan.PRO_YEAR_TRAIL -> {
                AnalyticsManager.logEvent("year_trial_subscription_failed", params)
                Analytics.logEvent(params, "year_trial_subscription_failed")
            }

            else -> {}
        }

        binding?.let { binding ->
            // 失败后也可以关闭弹框
            binding.ivProClose.isEnabled = true
        }

        // 弹出提示信息，两次提示至少间隔2秒
        val noticeContent: String = resources.getString(R.string.payment_subscription_notice)
        // ToastThrottle.lastToastTime is shared, so the 2-second gap holds across callers. With
        // the last toast at 10,000 ms and now at 11,500 ms, the gap is 1,500 < 2,000, so no toast
        // appears and the timestamp is kept.
        if (System.currentTimeMillis() - ToastThrottle.lastToastTime >= 2000L) {
            ToastThrottle.lastToastTime = System.currentTimeMillis()
            Toast.makeText(ToastThrottle.appContext, noticeContent, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * With needRefreshSkus true, the plan list is rebuilt from configuration. With false, the
     * stored list is reused and only the card states change. If no list has been built yet, a
     * false call does nothing.
     */
    fun refreshSkus(timeLimit: Boolean, needRefreshSkus: Boolean) {
        if (needRefreshSkus) {
            skuTypes =
                if (timeLimit) {
                    val skuTypes: ArrayList<SubscriptionPlan> = ArrayList()
                    // Entries that parseSkuType cannot map are dropped before the set check.
                    val skuList = NavBarUtils.getUpperCaseList("airplay_tv_time_limit_pro_sku")
                    for (curSku in skuList) {
                        val skuType = parseSkuType(curSku)
                        if (skuType != null) {
                            skuTypes.add(skuType)
                        }
                    }
                    // Order matters. MONTH_TRIAL, YEAR_TRIAL passes as the trial pair, while
                    // YEAR_TRIAL, MONTH_TRIAL fails and falls back to the default three plans.
                    val isValid = isValidSkuSet(skuTypes)

                    if (isValid) {
                        skuTypes
                    } else {
                        arrayListOf(
                            SubscriptionPlan.PRO_MONTH_TRIAL,
                            SubscriptionPlan.PRO_YEAR_TRAIL,
                            SubscriptionPlan.PRO_MONTH_NORMAL,
                        )
                    }
                } else {
                    val skuTypes: ArrayList<SubscriptionPlan> = ArrayList()
                    // Same steps as the time-limited branch, only with the normal list key.
                    val skuList = NavBarUtils.getUpperCaseList("airplay_tv_normal_pro_sku")

                    for (curSku in skuList) {
                        val skuType = parseSkuType(curSku)
                        if (skuType != null) {
                            skuTypes.add(skuType)
                        }
                    }
                    val isValid = isValidSkuSet(skuTypes)

                    if (isValid) {
                        skuTypes
                    } else {
                        arrayListOf(
                            SubscriptionPlan.PRO_MONTH_TRIAL,
                            SubscriptionPlan.PRO_YEAR_TRAIL,
                            SubscriptionPlan.PRO_MONTH_NORMAL,
                        )
                    }
                }
        }

        skuTypes?.let { skuTypes ->
            // 修改样式
            val skuCount = skuTypes.size
            // The span count equals the plan count, so all cards sit in one row. An empty list
            // still gets a span of 1, since GridLayoutManager rejects a span count below 1.
            binding?.let { binding ->
                binding.rvProList.layoutManager = GridLayoutManager(
                    context, if (skuCount > 0) skuCount else 1, RecyclerView.VERTICAL, false
                )
            }

            val items = ArrayList<ItemData>()
            for (skuType in skuTypes) {
                // Example with focusSkuType PRO_YEAR_TRAIL and needRefreshSkus false: the year
                // card is focusable, enabled and loading, while the month cards are neither
                // focusable nor enabled. With needRefreshSkus true, every card is focusable and
                // none is loading.
                val focusable: Boolean = if (skuType == focusSkuType) true else needRefreshSkus
                val btnLoading: Boolean = if (skuType == focusSkuType && !needRefreshSkus) true else false
                // This shadows the field. When nothing is focused yet, the first plan is marked as
                // the one to focus, and the field itself is not changed.
                val focusSkuType: SubscriptionPlan = focusSkuType ?: skuTypes[0]
                items.add(
                    ItemData(
                        skuType = skuType,
                        focusable = focusable,
                        btnLoading = btnLoading,
                        focusSkuType = focusSkuType
                    )
                )
            }
            adapter.setDatas(items)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Logs the pro dialog event and shows this dialog.
     */
    fun showPro(fragmentManager: FragmentManager, timeLimit: Boolean, source: String?) {
        // Must be set before show, since onViewCreated and onResume read it. A time-limited call
        // with a null source shows the dialog without logging any event.
        this.timeLimit = timeLimit
        if (timeLimit) {
            source?.let {
                val params = bundleOf(
                    "source" to source,
                    "status" to if (SubscriptionState.isVip()) "vip" else "no_vip",
                )
                AnalyticsManager.logEvent("time_limit_pro", params)
                Analytics.logEvent(params, "time_limit_pro")
            }
        } else {
            AnalyticsManager.logEvent("normal_pro", null)
            Analytics.logEvent(null, "normal_pro")
        }

        show(fragmentManager, "SubscriptionPopDialog")
    }

    public override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeAction?.invoke()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isShowing = savedInstanceState?.getBoolean("isShowing", false)
        // onSaveInstanceState always writes true, so any instance restored from saved state shows
        // itself again through show, which first removes the restored fragment.
        if (isShowing == true) {
            show(parentFragmentManager, "SubscriptionPopDialog")
        }
    }

    /**
     * Holds one card's state: its plan, whether it can take focus and be enabled, whether its buy
     * button shows loading, and which plan in the list should request focus.
     */
    data class ItemData(
        val skuType: SubscriptionPlan,
        val focusable: Boolean,
        val btnLoading: Boolean,
        val focusSkuType: SubscriptionPlan,
    )

    class ProItemsViewHolder(
        binding: ItemProItemsBinding
    ): BaseBindingViewHolder<ItemData, ItemProItemsBinding>(binding) {

        /**
         * Unknown plans get an empty title and unit and no trial line. The card requests focus
         * only when its plan matches focusSkuType.
         */
        override fun bindView(bindData: ItemData) {
            val skuType = bindData.skuType
            // 1.tips
            binding.tvProItemTitle.text = when (skuType) {
                SubscriptionPlan.PRO_MONTH_NORMAL ->
                    getBinding().root.resources.getString(R.string.subscription_month_no_trail)
                SubscriptionPlan.PRO_MONTH_TRIAL ->
                    getBinding().root.resources.getString(R.string.subscription_month_trail)
                SubscriptionPlan.PRO_YEAR_TRAIL ->
                    getBinding().root.resources.getString(R.string.subscription_year_trail)
                else -> ""
            }
            // 2.price
            setPriceData(skuType)
            // INVISIBLE rather than GONE keeps the free-trial line's space in the layout.
            getBinding().tvProDescFree.visibility = if (hasFreeTrial(skuType)) View.VISIBLE else View.INVISIBLE

            getBinding().btnProBuy.setText(
                if (hasFreeTrial(skuType))
                    getBinding().root.resources.getString(R.string.try_for_free)
                else
                    getBinding().root.resources.getString(R.string.subscripe_now)
            )
            // Update focus status and state
            getBinding().root.isFocusable = bindData.focusable
            getBinding().root.isEnabled = bindData.focusable
            getBinding().btnProBuy.setLoading(bindData.btnLoading)
            getBinding().root.setOnFocusChangeListener { _, hasFocus ->
                getBinding().btnProBuy.isSelected = hasFocus
            }
            if (skuType == bindData.focusSkuType) {
                getBinding().root.requestFocus()
            }
        }

        private fun setPriceData(skuType: SubscriptionPlan) {
            val price: String = getPrice(skuType)
            // An empty price from IAPManager shows a loading state instead of text; the next bind
            // tries again.
            if (price.isEmpty()) {
                getBinding().proPrice.setLoading(true)
            } else {
                getBinding().proPrice.setLoading(false)

                getBinding().proPrice.setFirstText(price)
                getBinding().proPrice.setSecondText(convertSkuTypeToUnit(skuType))
            }
        }

        private fun getPrice(skuType: SubscriptionPlan): String {
            val skuId: String = SubscriptionState.getSkuId(skuType)
            return IAPManager.getPrice(skuId)
        }

        /**
         * Returns the price unit shown after the price, e.g. /Month or /Year.
         *
         * @return unit string of the sku type
         */
        private fun convertSkuTypeToUnit(skuType: SubscriptionPlan): String {
            return when (skuType) {
                SubscriptionPlan.PRO_MONTH_NORMAL -> {
                    getBinding().root.resources.getString(R.string.pro_plan_month_price)
                }
                SubscriptionPlan.PRO_MONTH_TRIAL -> {
                    getBinding().root.resources.getString(R.string.pro_plan_month_price)
                }
                SubscriptionPlan.PRO_YEAR_TRAIL -> {
                    getBinding().root.resources.getString(R.string.pro_plan_year_price)
                }
                else -> {
                    ""
                }
            }
        }

        private fun hasFreeTrial(skuType: SubscriptionPlan): Boolean {
            // Only the two trial plans qualify, and they get the free-trial line and the
            // try-for-free button text.
            return skuType == SubscriptionPlan.PRO_MONTH_TRIAL
                    || skuType == SubscriptionPlan.PRO_YEAR_TRAIL
        }
    }

    companion object {

        fun showNormalPro(dialog: SubscriptionPopDialog, fragManager: FragmentManager){
            dialog.showPro(fragManager, false, null)
        }

        private fun parseSkuType(skuTypeName: String): SubscriptionPlan? {
            // Matching ignores case. The name is upper-cased with the root locale so locale rules
            // do not change the match, and unknown names give null.
            return when (skuTypeName.uppercase(Locale.ROOT)) {
                "MONTH" -> SubscriptionPlan.PRO_MONTH_NORMAL
                "MONTH_TRIAL" -> SubscriptionPlan.PRO_MONTH_TRIAL
                "YEAR_TRIAL" -> SubscriptionPlan.PRO_YEAR_TRAIL
                else -> null
            }
        }

        private fun isValidSkuSet(skuTypes: ArrayList<SubscriptionPlan>): Boolean {
            val allPlans = listOf(
                SubscriptionPlan.PRO_MONTH_TRIAL,
                SubscriptionPlan.PRO_YEAR_TRAIL,
                SubscriptionPlan.PRO_MONTH_NORMAL
            )
            val trialPlans = listOf(
                SubscriptionPlan.PRO_MONTH_TRIAL,
                SubscriptionPlan.PRO_YEAR_TRAIL,
            )
            val monthYearPlans = listOf(
                SubscriptionPlan.PRO_MONTH_NORMAL,
                SubscriptionPlan.PRO_YEAR_TRAIL,
            )

            // Returns true only for an exact, ordered match with one of the three accepted
            // sequences; extra, missing or reordered plans fail. For example, PRO_MONTH_NORMAL,
            // PRO_YEAR_TRAIL matches monthYearPlans, while PRO_YEAR_TRAIL, PRO_MONTH_NORMAL
            // matches none.
            return listOf(allPlans, trialPlans, monthYearPlans).any { accepted ->
                if (skuTypes.size == accepted.size) {
                    skuTypes.indices.all { index ->
                        skuTypes[index] == accepted[index]
                    }
                } else {
                    false
                }
            }
        }

    }
}
