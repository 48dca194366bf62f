/*
 * Encodes text as URL-safe Base64, renders text as a 400-pixel QR bitmap with rounded corners, and
 * asks the system for a free TCP port. A port string is kept in object state through setPort and
 * getPort, and it stays empty until something sets it.
 */
package app.receiver.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.Base64
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.net.ServerSocket

object QrCodeUtils {
    private var port: String = ""

    fun encodeBase64(content: String): String {
        // URL_SAFE uses - and _ in place of + and /, and NO_WRAP keeps the result on one line so
        // it can sit inside a link or QR payload.
        return Base64.encodeToString(content.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) ?: ""
    }

    fun createQrBitmap(content: String): Bitmap? {
        try {
            val size = 400
            val margin = 1
            val cornerRadius = 10f

            // MARGIN 1 keeps a one-module quiet zone; any encoder exception, such as content too
            // long for a QR code, lands in the catch and yields null.
            val bitMatrix = QRCodeWriter().encode(
                content, BarcodeFormat.QR_CODE, size, size, hashMapOf(
                    EncodeHintType.MARGIN to margin
                )
            )

            // 先生成原始二维码
            val pixels = IntArray(size * size) { index ->
                val x = index % size
                // The pixel array is row-major, so with size 400 index 401 maps to x 1, y 1.
                val y = index / size
                if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
            val qrBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, size, 0, 0, size, size)
            }

            // 创建圆角二维码
            val roundedBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(roundedBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val rect = RectF(0f, 0f, size.toFloat(), size.toFloat())

            // 绘制圆角矩形
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

            // 使用二维码作为图案绘制
            canvas.drawBitmap(qrBitmap, 0f, 0f, paint.apply {
                // 设置混合模式为 SRC_IN，保证二维码只绘制在圆角矩形内部
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            })

            return roundedBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    fun findFreePort(): String {
        var freePort = -1 // 获取失败
        try {
            // Binding to port 0 makes the system assign a free port; use closes the socket on
            // return, so only the number is kept.
            ServerSocket(0).use { socket ->
                freePort = socket.localPort
            }
        } catch (e: Exception) {
            Log.e("NetworkInfo", "获取空闲端口异常", e)
        }
        // On failure the result is the string "-1".
        return freePort.toString()
    }

    fun getPort(): String {
        return port
    }

    fun setPort(newPort: String) {
        port = newPort
    }
}
