/*
 * Attaches a suppressed exception to a cause. Below SDK 19 it uses the platform helper inherited
 * from PlatformSuppression. Everywhere else it calls Throwable.addSuppressed, including when the
 * SDK level cannot be read.
 */
package app.compat

import app.platform.PlatformSuppression

open class SuppressionCompat : PlatformSuppression() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        // A null level means Build could not be read, as on a plain JVM, so the Throwable method
        // is used.
        if (sdkInt != null && sdkInt < 19 ) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        // Build.VERSION.SDK_INT read once by reflection; null when unavailable or not positive.
        val sdkInt: Int? = try {
                val c = Class.forName("android.os.Build\$VERSION")
                val f = c.getField("SDK_INT")
                f.get(null) as? Int
            } catch (t: Throwable) {
                null
            }.takeIf { it != null && it > 0 }
    }
}
