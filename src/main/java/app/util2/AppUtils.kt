/*
 * Groups stateless helpers for bridging a job to a future, editor hints, locale merging, sorted
 * lookup, argument checks, escaping, run counting, duration encoding and card padding. The helpers
 * mostly do not call one another. The exceptions are durationOf, which hands larger units to
 * durationOfScaled, with both ending in encodeFinite or encodeInfinite, and applyCardElevation,
 * which reads through getCardBackground.
 */
package app.util2

import H4.f_2
import H4.h_2
import M.i_2
import O6.c_2
import P0.I_2
import P6.J_2
import Q.S_2
import Q.m_2
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.activity.v_2
import androidx.cardview.widget.CardView
import com.google.android.gms.internal.atv_ads_framework.K_2
import g6.j_2
import j7.G_2
import java.util.Locale
import kotlin.math.ceil
import n.h0_2
import v.b_2
import v.d_2

/**
 * AppUtils
 *
 * Static helpers plus small implementations of [v_2], [j_2] and [I_2].
 */
open class AppUtils() : v_2, j_2, I_2 {

    constructor(ignored: Int) : this()

    companion object {

        /**
         * Converts a [J_2] into a [d_2] future, bridging completion and cancellation states.
         */
        fun asListenableFuture(j: J_2): d_2<Any?> {
            val completer = b_2<Any?>()
            val future = d_2(completer)
            // The completer must reference the future before registration, since
            // FutureCompletionHandler reaches the future only through completer.b and does nothing
            // to it when that is null.
            completer.b = future
            completer.a = m_2::class.java

            try {
                j.a0(FutureCompletionHandler(completer, j))
                completer.a = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                // If registration throws, the future is failed with that exception through the
                // same r.m call the handler uses for errors.
                future.r.m(e)
            }
            return future
        }

        fun applyHintText(
            inputConnection: InputConnection?,
            editorInfo: EditorInfo,
            textView: TextView
        ) {
            // Does nothing without a connection and never overwrites a hint the editor already
            // has.
            if (inputConnection == null || editorInfo.hintText != null) {
                return
            }

            var parent = textView.parent

            // Take the hint from the nearest ancestor that provides one.
            while (parent is View) {
                // The walk stops at the first h0_2 ancestor or at the first parent that is not a
                // View, leaving hintText null when none matches.
                if (parent is h0_2) {
                    editorInfo.hintText = parent.a()
                    return
                } else {
                    parent = parent.parent
                }
            }
        }

        fun mergeLocales(first: i_2?, second: i_2): i_2 {
            if (first == null) return i_2.b
            val localeList = first.a.let { if (it.isEmpty) null else it } ?: return i_2.b

            // The insertion-ordered set keeps first's locales ahead of second's and drops repeats
            // and nulls, so [en, fr] with [fr, de] gives [en, fr, de].
            val newLocales = linkedSetOf<Locale>()
            for (i in 0 until localeList.size() + second.a.size()) {
                val locale = if (i < localeList.size()) localeList[i] else second.a[i - localeList.size()]
                if (locale != null) newLocales.add(locale)
            }

            return i_2.a(*newLocales.toTypedArray())
        }

        // Looks for pos + 1 in m.v over indices below m.u.size, which must be sorted ascending
        // there; a hit returns its index, a miss returns the insertion index l. With v = [2, 5,
        // 9], pos 4 finds 5 and returns 1, while pos 5 seeks 6 and returns 2.
        fun binarySearchOffset(m: G_2, pos: Int): Int {
            var l = 0
            var h = m.u.size - 1
            var mid = 0
            var c: Int
            val x = pos + 1
            while (l <= h) {
                mid = (l + h) ushr 1
                c = m.v[mid]
                when {
                    c < x -> l = mid + 1
                    c > x -> h = mid - 1
                    else -> return mid
                }
            }
            // Not found: invert the encoded insertion point back to the insertion point.
            return (-l - 1).inv()
        }

        fun checkArgument(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        fun checkNotNull(obj: Any?) {
            checkNotNull(obj, "Argument must not be null")
        }

        fun checkNotNull(obj: Any?, errorMessage: String) {
            obj ?: throw NullPointerException(errorMessage)
        }

        fun escapeBytes(k: K_2): String {
            val sb = StringBuilder(k.q())
            for (i in 0 until k.q()) {
                val b = k.l(i)
                val c = b.toChar()
                when (c) {
                    '\\' -> sb.append("\\\\")
                    '\n' -> sb.append("\\n")
                    '\r' -> sb.append("\\r")
                    '\t' -> sb.append("\\t")
                    '\u000B' -> sb.append("\\v")
                    '\u0007' -> sb.append("\\a")
                    '\b' -> sb.append("\\b")
                    '\u000C' -> sb.append("\\f")
                    '\'' -> sb.append("\\'")
                    '"' -> sb.append("\\\"")
                    else -> {
                        // Values at or below 0x1F or above '~' become a backslash and three octal
                        // digits from bits 7-6, 5-3 and 2-0. This includes negative values, which
                        // toChar maps far above '~'. For example, 0x01 gives \001, 0x7F gives \177
                        // and -1 gives \377.
                        if (c <= '\u001F' || c > '~') {
                            sb.append('\\')
                            sb.append((((b.toInt() ushr 6) and 0x3) + 0x30).toChar())
                            sb.append((((b.toInt() ushr 3) and 0x7) + 0x30).toChar())
                            sb.append((((b.toInt() ushr 0) and 0x7) + 0x30).toChar())
                        } else {
                            sb.append(c)
                        }
                    }
                }
            }
            return sb.toString()
        }

        // Scans each column, or each row when transpose is true, and adds run - 2 for every run of
        // 5 or more equal values: a run of 4 adds 0, 5 adds 3 and 7 adds 5. Runs never carry
        // across lines.
        fun countRuns(matrix: r6.b_2, transpose: Boolean): Int {
            val width = matrix.b
            val height = matrix.c
            val outerCount = if (transpose) height else width
            val innerCount = if (transpose) width else height
            var total = 0

            for (x in 0 until outerCount) {
                var lastColor: Byte = -1
                var run = 0
                for (y in 0 until innerCount) {
                    val value = if (transpose) matrix.a[x][y] else matrix.a[y][x]
                    if (value == lastColor) {
                        run++
                    } else {
                        if (run >= 5) {
                            total += run - 2
                        }
                        lastColor = value
                        run = 1
                    }
                }
                if (run >= 5) {
                    total += run - 2
                }
            }
            return total
        }

        fun createStrategy(index: Int): A4.a_2 {
            when (index) {
                0 -> return h_2()
                1 -> return H4.d_2()
            }
            return h_2()
        }

        // The low bit tags the form: encodeFinite leaves it 0 and encodeInfinite sets it, so 3
        // encodes to 6 or 7. durationOfScaled uses the first for nanoseconds and the second for
        // milliseconds.
        fun encodeFinite(l: Long): Long {
            return l shl 1
        }

        fun encodeInfinite(milliseconds: Long): Long {
            return (milliseconds shl 1) + 1
        }

        fun isFromSource(e: MotionEvent, source: Int): Boolean {
            return (e.source and source) == source
        }

        // Units comparing at or below SECONDS skip the range check and are encoded as finite
        // nanoseconds; larger units go through durationOfScaled.
        fun durationOf(v: Int, sourceUnit: c_2): Long = if (sourceUnit.compareTo(c_2.SECONDS) <= 0)
            encodeFinite(M6.k_2.j(v.toLong(), sourceUnit, c_2.NANOSECONDS))
        else
            durationOfScaled(v.toLong(), sourceUnit)

        fun durationOfScaled(duration: Long, sourceUnit: c_2): Long {
            val maxMillis = M6.k_2.j(4611686018426999999L, c_2.NANOSECONDS, sourceUnit)
            return if (-maxMillis <= duration && duration <= maxMillis)
                encodeFinite(M6.k_2.j(duration, sourceUnit, c_2.NANOSECONDS))
            else {
                // Out of the nanosecond range: use milliseconds, clamped to the representable range.
                var millis = c_2.MILLISECONDS.q.convert(duration, sourceUnit.q)
                // 4611686018427387903 is 2^62 - 1, so after the shift and the added flag bit the
                // result still fits in a Long.
                if (millis < -4611686018427387903L) {
                    millis = -4611686018427387903L
                } else if (millis > 4611686018427387903L) {
                    millis = 4611686018427387903L
                }
                encodeInfinite(millis)
            }
        }

        fun getCardBackground(a: t.a_2): t.b_2 {
            // Any argument that is not a CardView.a whose background is a t.b_2 throws
            // ClassCastException here.
            return (a as CardView.a).a as t.b_2
        }

        // Acts only when info.a is set: it sums S_2.d_2.i over every View ancestor and calls
        // block.n() only when that sum differs from the stored block.a.l.
        fun updateFloatingOffset(v: View, block: f_2) {
            val info = block.a.b
            if (info != null && info.a) {
                var ancestor = 0.0f
                var curr = v.parent

                while (curr is View) {
                    ancestor += S_2.d_2.i(curr as View)
                    curr = curr.parent
                }

                if (block.a.l != ancestor) {
                    block.a.l = ancestor

                    block.n()
                }
            }
        }
    }

    override fun b(window: Window) {}

    override fun e(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    fun applyCardElevation(a: t.a_2, f: Float) {
        val background = getCardBackground(a)
        val view = (a as CardView.a).cardView
        val float = view.getUseCompatPadding()
        val bool = view.getPreventCornerOverlap()
        // The background is changed and redrawn only when the elevation or either CardView flag
        // differs, so repeat calls with equal values do not invalidate it.
        if (f != background.e || background.f != float || background.g != bool) {
            background.e = f
            background.f = float
            background.g = bool
            background.b(null)
            background.invalidateSelf()
        }
        if (!view.getUseCompatPadding()) {
            a.a(0, 0, 0, 0)
            return
        }
        val elevation = getCardBackground(a).e
        val maxElevation = getCardBackground(a).a
        // Both insets are rounded up, so 3.2 becomes 4; i fills the first and third arguments of
        // a.a and j fills the second and fourth.
        var i = ceil(t.c_2.a(
            elevation,
            maxElevation,
            view.getPreventCornerOverlap()
        )
            .toDouble()
        )
            .toInt()
        var j = ceil(t.c_2.b(
            elevation,
            maxElevation,
            view.getPreventCornerOverlap()
        )
            .toDouble()
        )
            .toInt()
        a.a(i, j, i, j)
    }
}
