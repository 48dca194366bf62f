package device

/**
 * Device facts used by the mirroring decoder setup.
 */
object DeviceUtils {
    /**
     * True if hardware video decoding must not be used on this device; no device is blocked.
     */
    @JvmStatic
    fun isHwDecodeBlocked(): Boolean = false
}
