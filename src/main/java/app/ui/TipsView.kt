/*
 * A FrameLayout that inflates the stretch card item layout into itself and fills in its number and
 * content text views. showTips sets both at once and, when enableLinks is true, lets clickable
 * spans in the content respond to taps.
 */
package app.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvevan.airplay.receiver.databinding.ViewStretchCardItemBinding

class TipsView(context: Context) : FrameLayout(context, null) {

  val binding: ViewStretchCardItemBinding = ViewStretchCardItemBinding.inflate(LayoutInflater.from(context), this, true)

  fun showTips(tipsNumber: Int, tipsContent: SpannableStringBuilder, enableLinks: Boolean) {
    setTipsNumber(tipsNumber)
    setTipsContent(tipsContent)
    // When enableLinks is false, any movement method set earlier stays in place.
    if (enableLinks) {
      binding.tvTipsContent.movementMethod = LinkMovementMethod.getInstance()
    }
  }

  fun setTipsNumber(number: Int) {
    binding.tvTipsNumber.text = number.toString()
  }

  fun setTipsContent(content: String) {
    binding.tvTipsContent.text = content
  }

  fun setTipsContent(content: SpannableStringBuilder) {
    binding.tvTipsContent.text = content
  }
}
