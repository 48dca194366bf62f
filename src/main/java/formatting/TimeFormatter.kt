package formatting

import java.util.Locale

/**
 * Formats a time in milliseconds for the players: "mm:ss", or "h:mm:ss" from one hour up.
 * Negative times show as "00:00".
 */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long): String {
        val seconds = if (millis > 0) millis / 1000 else 0
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds % 60)
        }
    }
}
