package payment

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.receiver.core.ConsumableEvent
import app.subscription.SubscriptionEvent
import app.subscription.SubscriptionState

/**
 * Hands billing events to SmallPaymentDialog: INITIALIZED once created, prices as SKU_CHANGED and
 * purchase results as PURCHASE_STATE_CHANGED on purchaseResult; every change of purchase status as
 * the time in ms on dialogEvent, on which the dialog closes if the user is VIP.
 */
class PaymentViewModel : ViewModel(), SubscriptionState.ResultListener {
    val purchaseResult = MutableLiveData<ConsumableEvent<Pair<SubscriptionEvent, Any?>>>()
    val dialogEvent = MutableLiveData<ConsumableEvent<Long>>()

    init {
        SubscriptionState.listeners.add(this)
        send(purchaseResult, ConsumableEvent(Pair(SubscriptionEvent.INITIALIZED, null)))
    }

    override fun onResult(event: SubscriptionEvent, result: Any) {
        when (event) {
            SubscriptionEvent.PRICE_RESULT ->
                send(purchaseResult, ConsumableEvent(Pair(SubscriptionEvent.SKU_CHANGED, result)))
            SubscriptionEvent.BILLING_RESULT ->
                send(purchaseResult, ConsumableEvent(Pair(SubscriptionEvent.PURCHASE_STATE_CHANGED, result)))
            SubscriptionEvent.STATUS -> send(dialogEvent, ConsumableEvent(System.currentTimeMillis()))
            else -> {}
        }
    }

    fun isVip(): Boolean = SubscriptionState.isVip()

    /** The dialog may close by itself only once the purchase has made the user VIP. */
    fun canClose(): Boolean = isVip()

    override fun onCleared() {
        SubscriptionState.listeners.remove(this)
    }

    /** Set at once on the main thread, so events sent in a row are all delivered. */
    private fun <T> send(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}
