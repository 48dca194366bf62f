/*
 * Builds a landscape troubleshooting screen with six sections of tip texts. Some tips have a
 * coloured keyword. Each section's tips are handed to a LandTipFocusListener on its title view,
 * and showTips fills the detail container with numbered TipsView rows. onViewCreated builds the
 * texts from string resources, focuses the first title after layout and prefixes every title with
 * its position. onPause and onResume set the shared BannerAdLoader.paused flag, and onResume
 * starts a banner load into the binding's ad view when ads and banners are enabled. Most view work
 * goes through the nullable binding and is skipped when it is null.
 */
package com.dalvevan.airplay.receiver.ui.fragment

import adconfig.AdSettings
import ads.AdController
import ads.BannerAdLoader
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.databinding.FragmentTroubleshootLandBinding
import placement.AdPlacement
import remote.common.ui.BaseBindingFragment
import app.troubleshoot.LandTipFocusListener
import app.troubleshoot.TroubleshootBannerCallback
import app.ui.TipsView

class TroubleshootLandFragment : BaseBindingFragment<FragmentTroubleshootLandBinding>() {
    /**
     * Raises the loader's object-wide paused flag whenever this screen leaves the foreground.
     * onResume clears it again, so the flag follows this fragment's resumed state.
     */
    override fun onPause() {
        super.onPause()
        BannerAdLoader.paused = true
    }

    override fun onResume() {
        super.onResume()
        val adPlacement = AdPlacement.BANNER_HELP
        // Cleared before any of the early returns below, so the loader is unpaused even when no
        // banner will be shown.
        BannerAdLoader.paused = false
        // With no binding nothing else happens. With no context, or with ads or banners disabled,
        // the loading wrapper is hidden and no load starts.
        binding?.let { binding ->
            val context = this.context ?: kotlin.run {
                binding.bannerLoadingWrapper.visibility = View.GONE
                return
            }
            if (!AdController.enable || !AdController.bannerEnabled) {
                binding.bannerLoadingWrapper.visibility = View.GONE
                return
            }

            try {
                // The wrapper is made visible before the load. This method does not hide it again
                // after this point, even when there is no activity or the load throws.
                binding.bannerLoadingWrapper.visibility = View.VISIBLE
                val callback = TroubleshootBannerCallback(binding, context)
                activity?.let {
                    // The settings value is cast inside the try, so a null or wrongly typed value
                    // lands in the catch like any other load failure. Without an activity no load
                    // is made.
                    BannerAdLoader.load(
                        it,
                        AdController.adSettings.value as AdSettings,
                        binding.bannerAdView,
                        adPlacement,
                        callback
                    )
                }
            } catch (e: Exception) {
                // Banner loading failures are ignored.
            }
        }
    }

    override fun onViewCreated(view: View) {
        val color = ContextCompat.getColor(requireContext(), R.color.colorSecondary)
        // One span object is used for every plainly coloured keyword in this method.
        val colorSpan = ForegroundColorSpan(color)

        // Each highlighted tip takes the same steps: find the keyword's first occurrence, then
        // colour from that index up to index plus keyword length. Example: text "Open Settings"
        // with keyword "Settings" gives start 5 and end 13, colouring characters 5 through 12. The
        // keyword must occur in the text, since indexOf returns -1 when it is absent.
        val tip11 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip1_1)
            val keyword = getString(R.string.connection_solution_tip1_1_keyword)
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            // With this flag, text later inserted at the start of the range takes the colour,
            // while text inserted at its end does not.
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val tip12 = SpannableStringBuilder().apply {
            // The device name is both the format argument and the searched keyword. The coloured
            // range is therefore wherever the name first appears in the formatted text, which is
            // earlier if the template itself already contains the same characters.
            val keyword = AirplayController.getCurrentDeviceName()
            val text = getString(
                R.string.connection_solution_tip1_2,
                keyword
            )
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Tips with nothing to highlight are wrapped as they are, without a span.
        val tip13 = SpannableStringBuilder(getString(R.string.connection_solution_tip1_3))

        // Each title view gets its own listener holding this fragment and that section's tips in
        // display order. Sections pass two, three or four tips.
        binding?.tvTips1?.onFocusChangeListener = LandTipFocusListener(this@TroubleshootLandFragment, tip11, tip12, tip13)

        val tip21 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip2_1)
            val keyword = getString(R.string.connection_solution_tip2_1_keyword)
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val tip22 = SpannableStringBuilder(getString(R.string.connection_solution_tip2_2))

        val tip23 = SpannableStringBuilder().apply {
            // The same constant is passed as format argument and searched as keyword, so both must
            // stay identical for the range to line up.
            val text = getString(R.string.connection_solution_tip2_3, "support@vendor.example")
            val keyword = "support@vendor.example"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }


        binding?.tvTips2?.onFocusChangeListener = LandTipFocusListener(this@TroubleshootLandFragment, tip21, tip22, tip23)

        val tip31 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip3_1)
            val keyword = getString(R.string.connection_solution_tip3_1_keyword)
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // No keyword is coloured in this tip. The builder only holds the resource text.
        val tip32 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip3_2)
            append(text)
        }

        val tip33 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip3_3, "support@vendor.example")
            val keyword = "support@vendor.example"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tvTips3?.onFocusChangeListener = LandTipFocusListener(this@TroubleshootLandFragment, tip31, tip32, tip33)

        val tip41 = SpannableStringBuilder(getString(R.string.connection_solution_tip4_1))

        val tip42 = SpannableStringBuilder(getString(R.string.connection_solution_tip4_2))

        val tip43 = SpannableStringBuilder(getString(R.string.connection_solution_tip4_3))

        val tip44 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip4_4, "support@vendor.example")
            val keyword = "support@vendor.example"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tvTips4?.onFocusChangeListener = LandTipFocusListener(
            this@TroubleshootLandFragment, tip41, tip42, tip43, tip44
        )

        val tip51 = SpannableStringBuilder(getString(R.string.connection_solution_tip5_1))
        val tip52 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip5_2, "support@vendor.example")
            val keyword = "support@vendor.example"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tvTips5?.onFocusChangeListener = LandTipFocusListener(
            this@TroubleshootLandFragment, tip51, tip52
        )

        val tip61 = SpannableStringBuilder(getString(R.string.connection_solution_tip6_1))
        val tip62 = SpannableStringBuilder().apply {
            // Same pattern as the address tips, with the link constant used as both format
            // argument and keyword.
            val text = getString(R.string.connection_solution_tip6_2, "https://www.vendor.example/privacy-policy")
            val keyword = "https://www.vendor.example/privacy-policy"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tvTips6?.onFocusChangeListener = LandTipFocusListener(
            this@TroubleshootLandFragment, tip61, tip62
        )

        // Focused once its listener is set and the view is attached, so the first section's tips
        // show from the start.
        binding?.tvTips1?.let { it.post { it.requestFocus() } }

        // Prefix each tip title with its position.
        val count: Int = binding?.llTipsContainer?.childCount ?: 0
        // The range is half-open, covering indices 0 to count minus 1. A null binding gives count
        // 0 and no iterations.
        for (i in 0..<count) {
            // The unchecked cast requires every child of the container to be an AppCompatTextView.
            // Any other child type throws here.
            val tvTip: AppCompatTextView = binding?.llTipsContainer?.getChildAt(i) as AppCompatTextView

            // Numbers follow child position from 1. Example: the third child with text "Restart
            // the app" becomes "3. Restart the app".
            tvTip.text = "${(i + 1)}. ${tvTip.text}"
        }
    }

    /**
     * Replaces the container's contents with one TipsView per argument, numbered from 1 in
     * argument order, at full width and wrapped height. With no arguments the container is left
     * empty.
     */
    fun showTips(vararg tips: SpannableStringBuilder) {
        // Clearing first makes each call replace the previous rows instead of appending to them.
        binding?.container?.removeAllViews()
        tips.forEachIndexed { index, tip ->
            val tipsView = TipsView(requireContext())
            // Each row gets its index plus one, so the first argument is shown as tip 1.
            tipsView.showTips(index + 1, tip, false)
            binding?.container?.addView(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
