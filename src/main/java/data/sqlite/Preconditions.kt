package data.sqlite

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

object Preconditions {
  /**
   * Ensures that an object reference passed as a parameter to the calling
   * method is not null.
   *
   * @param reference an object reference
   * @param errorMessage the exception message to use if the check fails
   * @throws NullPointerException if `reference` is null
   */
  fun checkNotNull(reference: Any?, errorMessage: String?) {
    if (reference == null) throw NullPointerException(errorMessage)
  }

  /**
   * Ensures the truth of an expression involving the state of the calling
   * instance, but not involving any parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails
   * @throws IllegalStateException if `expression` is false
   */
  fun checkState(errorMessage: String?, expression: Boolean) {
    // Message comes first and the condition last, the reverse of checkNotNull's order.
    if (!expression) throw IllegalStateException(errorMessage)
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the
   * calling method.
   *
   * @param value the value substituted into the message template
   * @param errorMessageTemplate a template for the exception message should the
   * check fail. The message is formed by replacing the placeholder with `value`.
   * @param expression a boolean expression
   * @throws IllegalArgumentException if `expression` is false
   */
  fun checkArgument(
    value: Long,
    errorMessageTemplate: String?,
    expression: Boolean
  ) {
    if (!expression) {
      // The message is formatted only on failure, so passing checks cost no string work.
      val message = String.format(errorMessageTemplate.toString(), value)
      throw IllegalArgumentException(message)
    }
  }

  /**
   * Ensures that an `index` specifies a valid `element` in an array,
   * list or string of size `size`. An element index may range from zero,
   * inclusive, to `size`, exclusive.
   *
   * @param index a user-supplied index identifying an element of an array, list or
   * string
   * @param size the size of that array, list or string
   * @throws IndexOutOfBoundsException if `index` is negative or is not
   * less than `size`
   * @throws IllegalArgumentException if `size` is negative
   */
  fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
      return
    }
    // A negative index is reported before a negative size: index -1 with size -5 throws
    // IndexOutOfBoundsException, while index 3 with size -1 throws IllegalArgumentException.
    val message = if (index >= 0) {
      if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
      }
      String.format("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
      String.format("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
  }

  /**
   * Ensures that `index` specifies a valid *position* in an array, list
   * or string of size `size`. A position index may range from zero to `size`, inclusive.
   *
   * @param index a user-supplied index identifying a position in an array, list or
   * string
   * @param size the size of that array, list or string
   * @throws IndexOutOfBoundsException if `index` is negative or is
   * greater than `size`
   * @throws IllegalArgumentException if `size` is negative
   */
  fun checkPositionIndex(index: Int, size: Int) {
    // index == size is allowed, so an empty sequence accepts position 0.
    if (index < 0 || index > size) {
      throw IndexOutOfBoundsException(formatBoundsMessage(index, size, "index"))
    }
  }

  /**
   * Ensures that `start` and `end` specify a valid *positions* in an array, list or string of
   * size `size`, and are in order. A position index may range from zero to `size`
   * inclusive.
   *
   * @param start a user-supplied index identifying a starting position in an array, list or
   * string
   * @param end a user-supplied index identifying a ending position in an array, list or
   * string
   * @param size the size of that array, list or string
   * @throws IndexOutOfBoundsException if either index is negative or is
   * greater than `size`, or if `end` is less than `start`
   * @throws IllegalArgumentException if `size` is negative
   */
  fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    // start == end is a valid empty range.
    if (start < 0 || end < start || end > size) {
      throw IndexOutOfBoundsException(badPositionIndexes(start, end, size))
    }
  }

  /**
   * Reports the first problem found, start then end then order: start 5, end 2, size 10 gives "end
   * index (2) must not be less than start index (5)".
   */
  private fun badPositionIndexes(start: Int, end: Int, size: Int): String =
    if (start < 0 || start > size) formatBoundsMessage(start, size, "start index")
    else if (end < 0 || end > size) formatBoundsMessage(end, size, "end index")
    else String.format(
      "end index (%s) must not be less than start index (%s)", end, start
    )

  /** Formats the message for a position index that is out of bounds.  */
  fun formatBoundsMessage(index: Int, size: Int, desc: String?): String = when {
    // A negative index wins over a negative size, matching checkElementIndex.
    index < 0 -> String.format("%s (%s) must not be negative", desc, index)
    size < 0 -> throw IllegalArgumentException("negative size: $size")
    else -> String.format("%s (%s) must not be greater than size (%s)", desc, index, size)
  }

  /**
   * Searches the children of a parent [View] and their descendants for a view with the
   * given ID. Returns the first found view or null if not found.
   */
  @JvmStatic fun <T : View> findViewByIdRecursive(view: View?, viewId: Int): T? {
    // The passed view itself is never matched, only its children and their descendants; a view
    // that isn't a ViewGroup always yields null.
    if (view is ViewGroup) {
      for (i in 0 until view.childCount) {
        val result = view.getChildAt(i).findViewById<T>(viewId)
        if (result != null) return result
      }
    }
    return null
  }

  fun logSkippedCrashlyticsEvent(analyticsBundle: Bundle?) {
    // The bundle is ignored; this only logs, and only when debug logging is enabled for that tag.
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
    }
  }

}
