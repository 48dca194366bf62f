/*
 * The receiver's home screen. It plays a looping Lottie animation and lists a menu whose rows
 * depend on purchase state, TV versus phone, and remote config. Row clicks, premium changes, back
 * presses and the rate-us result are handed to callback classes. onCreate also records launch
 * analytics (days since the last open, open count, first open day). It resets the rate-us tracking
 * when the version code rises, and may then show the rate-us dialog. A LifecycleListener is added
 * in onCreate and removed in onDestroy, so the background hook lasts only as long as this
 * activity.
 */
package com.dalvevan.airplay.receiver.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.databinding.ActivityMainBinding
import com.dalvevan.airplay.receiver.databinding.ItemHomeFuncBinding
import com.dalvevan.airplay.receiver.databinding.ItemHomeFuncTitleBinding
import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog
import analytics.AnalyticsParams
import app.callbacks.AppRestartRunnable
import app.callbacks.ExitHintListener
import app.callbacks.ExitHintProvider
import app.callbacks.MainMenuClickHandler
import app.callbacks.MainViewModelProvider
import app.callbacks.ProStatusObserver
import app.receiver.core.ReceiverState
import app.receiver.core.RateUsCallback
import app.ui.anim.PrefsStore
import app.viewmodel.AppViewModel
import review.ReviewHelper
import remote.common.ui.BaseBindingRcvAdapter
import remote.common.ui.BaseBindingViewHolder
import remote.common.ui.LifecycleManager
import remote.market.config.ConfigManager

class MainActivity : TransparentStatusbarActivity<ActivityMainBinding>() {

    /**
     * Kept in a field so that onDestroy removes the same instance that onCreate added.
     */
    private val lifecycleListener = LifecycleListener()

    /**
     * Built on first access by MainViewModelProvider. refreshMenuList in onCreate is the first
     * touch, through isPurchased.
     */
    val vm: AppViewModel by lazy(MainViewModelProvider(this))

    /**
     * Created only on the first back press, then reused for later presses.
     */
    private val exitHintDialog: ExitHintDialog by lazy(ExitHintProvider())

    /**
     * Holds the current menu rows. refreshMenuList replaces them and updateMenuItem redraws one by
     * position.
     */
    val adapter = HomeFuncAdapter()

    companion object {
        // 86,400,000 ms. The trailing L makes the product a Long. Dividing currentTimeMillis by it
        // gives whole days since the epoch, counted in UTC.
        private const val MILLIS_PER_DAY = 1000 * 60 * 60 * 24L
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun isTvDevice(): Boolean = ReceiverApp.instance.isTv

        /** On TV the focused update bar as a whole restarts the app (the bar takes the focus). */
        @JvmStatic
        fun isHintClickEnabled(): Boolean = isTvDevice()
    }

    /** One row of the home menu; TITLE rows are group headers. */
    data class MenuItem(val type: MenuType, @StringRes val title: Int, @DrawableRes val icon: Int, @StringRes val subtitle: Int = 0)

    /** Row kinds in the order MainMenuClickHandler switches on (ordinal). */
    enum class MenuType {
        /**
         * MainMenuClickHandler switches on ordinals, so inserting or reordering constants changes
         * which action a row triggers.
         */
        PREMIUM, RESTORE, MANAGE_SUBSCRIPTION, DEVICE_NAME, COMPAT_MODE, RESTART, HELP, RATE_US, CONTACT_US,
        PRIVACY_POLICY, TERMS_OF_USE, TITLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Activity was brought to the front of an existing task
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
            finish()
            return
        }

        // The safe calls are needed because ivAirplay is nullable, so it exists only in some
        // layout variants. Animation and images load from the assets root.
        binding.ivAirplay?.imageAssetsFolder = "."
        binding.ivAirplay?.setAnimation("anim_airplay.json")
        binding.ivAirplay?.repeatMode = LottieDrawable.RESTART
        binding.ivAirplay?.repeatCount = LottieDrawable.INFINITE

        // Init menu: the rows are handled by MainMenuClickHandler, the device name is shown in
        // its row.
        binding.rvHomeFunc.layoutManager = LinearLayoutManager(this)
        binding.rvHomeFunc.adapter = adapter
        adapter.addOnViewClickListener(MainMenuClickHandler(this))
        refreshMenuList()
        vm.premium.observe(this, ProStatusObserver(this))

        // Focus on settings
        if (isTvDevice()) {
            // Posted so it runs on a later main-thread pass, after onCreate has returned and the
            // list has its adapter and rows.
            binding.rvHomeFunc.post(AppRestartRunnable(this, 1))
        }

        // Back asks first: the exit hint finishes the page on "yes".
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Every back press shows the dialog. The activity does not finish here;
                // ExitHintListener decides that.
                exitHintDialog.showWithListener(supportFragmentManager, ExitHintListener(this@MainActivity))
            }
        })

        // Lifecycle listener
        LifecycleManager.addListener(lifecycleListener)

        // Throws if statsStore has not been set before this activity is created.
        val appState = AnalyticsLogger.statsStore!!
        val sharedPrefs = appState.prefs
        // A value of -1 means no launch has been recorded yet.
        val lastOpenDay = sharedPrefs.getInt("SP_LAST_LOGON", -1)
        val currentTime = System.currentTimeMillis()
        val currentLogonDay = (currentTime / MILLIS_PER_DAY).toInt()
        val startType = if (isTvDevice()) "open_app_tv" else "open_app_phone"
        if (lastOpenDay < 0) {
            AnalyticsLogger.logEvent(startType, bundleOf("last_days_logon" to 0))
        } else {
            // Example: last open on day 19000, today 19003, logs last_days_logon = 3. Reopening
            // the same day logs 0, and so does the first launch.
            AnalyticsLogger.logEvent(startType, bundleOf("last_days_logon" to (currentLogonDay - lastOpenDay)))
        }
        // Written after logging, so the next launch measures its gap from today.
        appState.putInt("SP_LAST_LOGON", (System.currentTimeMillis() / MILLIS_PER_DAY).toInt())

        // Incremented on every onCreate that was not finished early.
        val appOpenCount = appState.prefs.getInt("SP_APP_OPEN_COUNT", 0)
        appState.putInt("SP_APP_OPEN_COUNT", appOpenCount + 1)

        val cachedOpenDay = appState.prefs.getInt("SP_FIRST_OPEN_DAY", -1)
        // Written only once, on the first launch that gets here. Later launches keep the original
        // day.
        if (cachedOpenDay < 0) {
            val firstOpenDay = (System.currentTimeMillis() / MILLIS_PER_DAY).toInt()
            appState.putInt("SP_FIRST_OPEN_DAY", firstOpenDay)
        }

        // A shared map, filled in place, so later readers of AnalyticsParams.params see these
        // values.
        val params = AnalyticsParams.params
        params["app_version"] = "1.3.1"
        params["phone_model"] = "${Build.BRAND}_${Build.MODEL}"
        params["android_version"] = Build.VERSION.RELEASE

        // Must be set before the spUtils reads below, which go through this store.
        ReviewHelper.spUtils = PrefsStore(this, "IN_APP_REVIEWER")

        var versionCode = -1
        try {
            // The version code stays -1 if the package lookup throws.
            versionCode = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val lastVersionCode = ReviewHelper.spUtils.prefs.getInt("LAST_VERSION", 0)
        // A stored 0 means no version was recorded, so the first run only saves the current code.
        // Example: stored 12, running 13, clears the rate-us days and done flag and stores 13, so
        // the prompt cycle starts over.
        if (lastVersionCode == 0) {
            ReviewHelper.spUtils.putInt("LAST_VERSION", versionCode)
        } else {
            if (versionCode > lastVersionCode) {
                ReviewHelper.spUtils.putString("RATE_US_DAY", "")
                ReviewHelper.spUtils.putBoolean("RATE_US_STATE", false)
                ReviewHelper.spUtils.putInt("LAST_VERSION", versionCode)
            }
        }

        // Show the rate us dialog at most once a day, on up to the configured number of days
        val rateUsDayListString = ReviewHelper.spUtils.getString("RATE_US_DAY", "") ?: ""
        // Guarded because splitting an empty string yields one empty element, which would count as
        // a shown day.
        val rateUsDayList = if (rateUsDayListString.isEmpty()) emptyList() else rateUsDayListString.split(",")
        // A config value of zero or less turns the prompt off.
        val openDaysCount = ConfigManager.getLong("airplay_custom_rate_open_day").toInt()
        // Example: limit 3 with stored "19000,19001" has size 2, so the dialog may show today.
        // Once three days are stored it stops until a version bump clears the list.
        if (openDaysCount > 0 && rateUsDayList.size < openDaysCount) {
            val isRateUsDone = ReviewHelper.spUtils.prefs.getBoolean("RATE_US_STATE", false)
            val shownRateUsToday = rateUsDayList.contains((System.currentTimeMillis() / MILLIS_PER_DAY).toInt().toString())
            if (!isRateUsDone && !shownRateUsToday) {
                val newRateUsDayList = rateUsDayList.toMutableList()
                // The day is saved before the dialog shows, so a dismissed dialog still counts
                // against the limit.
                newRateUsDayList.add((System.currentTimeMillis() / MILLIS_PER_DAY).toInt().toString())
                ReviewHelper.spUtils.putString("RATE_US_DAY", newRateUsDayList.joinToString(","))
                RateUsDialog().apply {
                    setRatingListener(RateUsCallback(this@MainActivity))
                }.show(supportFragmentManager, "RateUsDialog")
            }
        }
    }

    override fun onDestroy() {
        // Removed before super so the listener never outlives the activity.
        LifecycleManager.removeListener(lifecycleListener)
        super.onDestroy()
    }

    /**
     * The orientation requested for this screen: landscape on TV, portrait elsewhere.
     */
    override fun getScreenType(): Int = if (isTvDevice()) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    override fun onResume() {
        super.onResume()
        // The device-name and subscription rows may have changed while the page was away.
        refreshMenuList()
    }

    /** The view model that answers the purchase state (MainMenuClickHandler). */
    fun billingHelper(): AppViewModel = vm

    /**
     * Rebuilds the menu: premium and restore without VIP, manage subscription with it; the
     * compatibility-mode row on TV only, rate us when the config turns it on.
     */
    fun refreshMenuList() {
        // TITLE rows pass icon 0; their holder binds only the title.
        val items = ArrayList<MenuItem>()
        items.add(MenuItem(MenuType.TITLE, R.string.menu_group_pro, 0))
        if (!vm.isPurchased()) {
            items.add(MenuItem(MenuType.PREMIUM, R.string.menu_premium, R.drawable.ic_menu_premium, R.string.menu_premium_desc))
            items.add(MenuItem(MenuType.RESTORE, R.string.menu_restore, R.drawable.ic_menu_restore))
        } else {
            items.add(MenuItem(MenuType.MANAGE_SUBSCRIPTION, R.string.menu_manage_subscription, R.drawable.ic_menu_subscription))
        }
        items.add(MenuItem(MenuType.TITLE, R.string.menu_group_settings, 0))
        items.add(MenuItem(MenuType.DEVICE_NAME, R.string.menu_device_name, R.drawable.ic_menu_device_name))
        if (isTvDevice()) {
            items.add(MenuItem(MenuType.COMPAT_MODE, R.string.menu_compat_mode, R.drawable.ic_menu_compat_mode, R.string.menu_compat_mode_desc))
        }
        items.add(MenuItem(MenuType.RESTART, R.string.menu_restart, R.drawable.ic_menu_restart))
        items.add(MenuItem(MenuType.TITLE, R.string.menu_group_about, 0))
        items.add(MenuItem(MenuType.HELP, R.string.menu_help, R.drawable.ic_menu_help))
        if (ConfigManager.getBoolean("airplay_enable_rate_us_function")) {
            items.add(MenuItem(MenuType.RATE_US, R.string.menu_rate_us, R.drawable.ic_menu_rate_us))
        }
        items.add(MenuItem(MenuType.CONTACT_US, R.string.menu_contact_us, R.drawable.ic_menu_contact_us))
        items.add(MenuItem(MenuType.PRIVACY_POLICY, R.string.menu_privacy_policy, R.drawable.ic_menu_privacy))
        // On TV the privacy row opens privacy and terms together.
        if (!isTvDevice()) {
            items.add(MenuItem(MenuType.TERMS_OF_USE, R.string.menu_terms_of_use, R.drawable.ic_menu_terms))
        }
        // Replaces the whole list, so row positions shift with these choices. Example: a phone
        // without purchase has header 0, premium 1, restore 2, header 3, device name 4. With a
        // purchase, device name moves to 3.
        adapter.setDatas(items)
    }

    fun updateMenuItem(position: Int) {
        // Positions outside the list, such as -1 or itemCount, are ignored.
        if (position in 0 until adapter.itemCount) {
            adapter.notifyItemChanged(position)
        }
    }

    /** Mode 0 spins a row icon twice (restore purchase in progress). */
    fun animateMenuIcon(view: ImageView?, mode: Int) {
        // A null view and every mode other than 0 do nothing.
        if (view == null || mode != 0) return
        view.isVisible = true
        // rotationBy is relative, so each call adds two more full turns (720 degrees over 1.5 s)
        // on top of the current rotation.
        view.animate().rotationBy(720f).setDuration(1500L).start()
    }

    /** Menu rows: item_home_func, with item_home_func_title for TITLE rows (not clickable). */
    class HomeFuncAdapter : BaseBindingRcvAdapter<MenuItem>(HomeFuncViewHolder::class.java) {
        /**
         * TITLE rows get view type 1 and all other rows get 0.
         */
        override fun getItemViewType(position: Int): Int = if (getDatas()[position].type == MenuType.TITLE) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<MenuItem, *> {
            if (viewType == 1) {
                return HomeFuncTitleViewHolder(ItemHomeFuncTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            // Type 0 falls through to the base adapter, which was constructed with
            // HomeFuncViewHolder's class.
            return super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Binds every non-title row. One layout holds the switch, the loading icon and the trailing
     * indicator, and bindView shows only the ones the row type needs.
     */
    class HomeFuncViewHolder(binding: ItemHomeFuncBinding) : BaseBindingViewHolder<MenuItem, ItemHomeFuncBinding>(binding) {
        override fun createView(itemView: View) {
            // Rows take D-pad focus; selection mirrors focus so the focused row is highlighted.
            itemView.isFocusable = true
            // Without focusability, D-pad navigation on TV could not land on a row.
            itemView.setOnFocusChangeListener { _, hasFocus -> itemView.isSelected = hasFocus }
            // The row click flips the switch (MainMenuClickHandler), not the switch itself.
            binding.swMode.isClickable = false
            binding.swMode.isFocusable = false
        }

        override fun bindView(data: MenuItem) {
            binding.ivHomeFunc.setImageResource(data.icon)
            binding.tvHomeTitle.setText(data.title)
            val subtitle = when {
                // Read live on every bind, so a rename appears after refreshMenuList or
                // notifyItemChanged. DEVICE_NAME ignores any subtitle resource.
                data.type == MenuType.DEVICE_NAME -> AirplayController.getCurrentDeviceName()
                data.subtitle != 0 -> itemView.context.getString(data.subtitle)
                else -> ""
            }
            binding.tvHomeSubtitle.text = subtitle
            // Hides the subtitle view when its text is empty, which is the case for rows with no
            // subtitle resource.
            binding.tvHomeSubtitle.isVisible = subtitle.isNotEmpty()
            binding.swMode.isVisible = data.type == MenuType.COMPAT_MODE
            // Reflects the global compatMode at bind time. The value is set on every row but seen
            // only on COMPAT_MODE.
            binding.swMode.isChecked = ReceiverState.compatMode
            binding.ivRestoreLoading.isVisible = data.type == MenuType.RESTORE
            // Shown on every row except COMPAT_MODE and RESTORE, which show the switch or the
            // loading icon instead.
            binding.homeEnterPage.isVisible = data.type != MenuType.COMPAT_MODE && data.type != MenuType.RESTORE
        }
    }

    class HomeFuncTitleViewHolder(binding: ItemHomeFuncTitleBinding) : BaseBindingViewHolder<MenuItem, ItemHomeFuncTitleBinding>(binding) {
        override fun bindView(data: MenuItem) {
            // Header rows bind only their text; the icon and subtitle are unused.
            binding.title.setText(data.title)
        }
    }
}
