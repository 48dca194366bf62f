package device

/**
 * Device facts used by the mirroring decoder setup.
 */
object DeviceUtils {
    /**
     * True if hardware video decoding must not be used on this device. The original list of
     * such devices is not in the tree, so no device is blocked.
     */
    @JvmStatic
    fun isHwDecodeBlocked(): Boolean = false
}
