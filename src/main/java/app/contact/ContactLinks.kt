package app.contact

/**
 * The support contact: "contact us" on phones opens a mail to it, and low ratings send their
 * feedback to it.
 */
object ContactLinks {
    const val SUPPORT_EMAIL = "support@vendor.example"

    @JvmStatic
    fun contactUsUrl(): String = "mailto:$SUPPORT_EMAIL"
}
