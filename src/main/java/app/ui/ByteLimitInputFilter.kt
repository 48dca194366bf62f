package app.ui

import android.text.InputFilter
import android.text.Spanned

// Rejects input that would make the text longer than 40 bytes in UTF-8
class ByteLimitInputFilter: InputFilter {
  override fun filter(
    source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
  ): CharSequence? {
    // The part of dest that the input replaces (dstart..dend) is not counted.
    val destLength = dest?.toString()?.removeRange(dstart, dend)?.toByteArray(Charsets.UTF_8)?.size ?: 0
    val sourceLength = source?.subSequence(start, end)?.toString()?.toByteArray(Charsets.UTF_8)?.size ?: 0
    // Example: 38 bytes plus "é" (2 bytes) makes 40 and passes; a 3-byte character makes 41 and is
    // rejected.
    return if (destLength + sourceLength > 40) "" else null
  }
}
