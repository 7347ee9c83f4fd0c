package com.evrilia.cetuiplugin.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object EncodingUtils {

    /**
     * A QR code of the content, 240dp square, with the logo (if any) drawn in its middle fifth; the
     * highest error correction keeps it readable under the logo. Null when the content cannot be
     * encoded, such as an empty string.
     */
    fun createQRCode(content: String, logo: Bitmap?, context: Context): Bitmap? {
        // At density 3, 240dp is 720 px on each side.
        val size = (240 * context.resources.displayMetrics.density).toInt()
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1
        )
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        } catch (e: Exception) {
            return null
        }
        // Pixels are row-major: index i is x = i % size, y = i / size.
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        // createBitmap from a pixel array gives an immutable bitmap, and Canvas can draw the logo
        // only on the mutable copy.
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        logo?.let {
            // At 720 px the logo is 144 px square, drawn at offset 288.
            val logoSize = size / 5
            val left = (size - logoSize) / 2
            Canvas(bitmap).drawBitmap(it, null, Rect(left, left, left + logoSize, left + logoSize), null)
        }
        return bitmap
    }
}
