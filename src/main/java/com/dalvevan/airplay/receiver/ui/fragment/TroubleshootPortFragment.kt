/*
 * Builds the portrait troubleshooting screen: six StretchCardView sections filled through the
 * binding's tips views, a back button and a title bar given a window-insets listener. Keywords for
 * in-app terms are coloured with one shared plain span. The support address and privacy link
 * instead get TroubleshootSupportSpan and PrivacyPolicySpan instances, which receive the colour
 * and this fragment. In sections 2 to 6 the final tip is added separately through addTip with
 * true, after the others go through addTips. Once all sections are filled, each card title is
 * prefixed with its position. copySupportEmail copies the support address to the clipboard and
 * shows a toast.
 */
package com.dalvevan.airplay.receiver.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import click.setOnSingleClickListener
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.databinding.FragmentTroubleshootPortBinding
import com.dalvevan.airplay.receiver.ui.view.StretchCardView
import remote.common.ui.BaseBindingFragment
import app.troubleshoot.FragmentCallback
import app.troubleshoot.InsetsReviewListener
import app.troubleshoot.PrivacyPolicySpan
import app.troubleshoot.TroubleshootSupportSpan

class TroubleshootPortFragment : BaseBindingFragment<FragmentTroubleshootPortBinding>() {
    companion object {
        @JvmStatic
        fun copySupportEmail(fragment: TroubleshootPortFragment) {
            val clipboardManager = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("vendor support email", "support@vendor.example"))
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onViewCreated(view: View) {
        // Both the click handler and the insets listener are constructed with 0. Its effect lies
        // inside those classes.
        binding?.ivBack?.setOnSingleClickListener(FragmentCallback(this@TroubleshootPortFragment, 0))
        binding?.clTitle?.let { ViewCompat.setOnApplyWindowInsetsListener(it, InsetsReviewListener(0)) }

        val color = ContextCompat.getColor(requireContext(), R.color.colorSecondary)
        // The shared plain span is used only for in-app keywords. Address and link ranges each get
        // their own span object below.
        val colorSpan = ForegroundColorSpan(color)

        // Highlighted tips find the keyword's first occurrence and colour up to index plus keyword
        // length. Example: "Open Settings" with keyword "Settings" colours characters 5 to 12. The
        // keyword must occur, since indexOf returns -1 otherwise.
        val tip11 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip1_1)
            val keyword = getString(R.string.connection_solution_tip1_1_keyword)
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val tip12 = SpannableStringBuilder().apply {
            // The device name is both format argument and searched keyword, so the coloured range
            // is its first position in the formatted text.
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

        val tip13 = SpannableStringBuilder(getString(R.string.connection_solution_tip1_3))

        // Section 1 passes all three tips in one addTips call, with no tip added separately.
        binding?.tips1?.addTips(tip11, tip12, tip13)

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
            val text = getString(R.string.connection_solution_tip2_3, "support@vendor.example")
            val keyword = "support@vendor.example"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            // A new TroubleshootSupportSpan is built for each address range, carrying the colour
            // and this fragment rather than the shared plain span.
            setSpan(TroubleshootSupportSpan(color, this@TroubleshootPortFragment), indexStart,
                indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }


        binding?.tips2?.addTips(tip21, tip22)
        // The address tip is added after the batch from addTips, with true as its second argument.
        binding?.tips2?.addTip(tip23, true)

        val tip31 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip3_1)
            val keyword = getString(R.string.connection_solution_tip3_1_keyword)
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(colorSpan, indexStart, indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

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
            setSpan(TroubleshootSupportSpan(color, this@TroubleshootPortFragment), indexStart,
                indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tips3?.addTips(tip31, tip32)
        binding?.tips3?.addTip(tip33, true)

        val tip41 = SpannableStringBuilder(getString(R.string.connection_solution_tip4_1))

        val tip42 = SpannableStringBuilder(getString(R.string.connection_solution_tip4_2))

        val tip43 = SpannableStringBuilder(getString(R.string.connection_solution_tip4_3))

        val tip44 = SpannableStringBuilder().apply {
            // The constant is both format argument and keyword, so both must match exactly for the
            // span range to fall on the address.
            val text = getString(R.string.connection_solution_tip4_4, "support@vendor.example")
            val keyword = "support@vendor.example"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(TroubleshootSupportSpan(color, this@TroubleshootPortFragment), indexStart,
                indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tips4?.addTips(tip41, tip42, tip43)
        binding?.tips4?.addTip(tip44, true)
        val tip51 = SpannableStringBuilder(getString(R.string.connection_solution_tip5_1))
        val tip52 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip5_2, "support@vendor.example")
            val keyword = "support@vendor.example"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            setSpan(TroubleshootSupportSpan(color, this@TroubleshootPortFragment), indexStart,
                indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tips5?.addTips(tip51)
        binding?.tips5?.addTip(tip52, true)

        val tip61 = SpannableStringBuilder(getString(R.string.connection_solution_tip6_1))
        val tip62 = SpannableStringBuilder().apply {
            val text = getString(R.string.connection_solution_tip6_2, "https://www.vendor.example/privacy-policy")
            val keyword = "https://www.vendor.example/privacy-policy"
            val indexStart = text.indexOf(keyword)
            val indexEnd = indexStart + keyword.length
            append(text)
            // The privacy link range gets a PrivacyPolicySpan built from the same colour and this
            // fragment.
            setSpan(PrivacyPolicySpan(color, this@TroubleshootPortFragment), indexStart,
                indexEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding?.tips6?.addTips(tip61)
        binding?.tips6?.addTip(tip62, true)

        // Prefix each card title with its position.
        binding?.llTipsContainer?.let { llTipsContainer ->
            val count: Int = llTipsContainer.childCount
            for (i in 0..<count) {
                // The safe cast skips children that are not cards, but they still count toward
                // positions. Example: if child 1 is another view, the cards at 0 and 2 become "1."
                // and "3.".
                val card: StretchCardView? = llTipsContainer.getChildAt(i) as? StretchCardView
                if (card != null) {
                    // The new title is built from the card's current titleText.
                    card.setTitleText("${(i + 1)}. ${card.titleText}")
                }
            }
        }
    }
}
