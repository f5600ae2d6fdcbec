/*
 * Turns a string into a Compose ImageBitmap of its QR code. ZXing encodes the text into a bit
 * matrix scaled to the requested size, each bit becomes one opaque black or white pixel, and the
 * pixel array becomes an Android Bitmap wrapped for Compose.
 */
package ge.vtv.tv.auth

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeGenerator {
    /** A QR code of [content], dark modules on white, [size] pixels square. */
    fun generate(content: String, size: Int = 512): ImageBitmap {
        // MARGIN 1 keeps a quiet zone one module wide. If the code needs more modules than size
        // pixels hold, ZXing returns a matrix wider than size.
        val matrix = QRCodeWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            size,
            size,
            mapOf(EncodeHintType.MARGIN to 1),
        )
        // The matrix's own width is used rather than size, because the two can differ.
        val width = matrix.width
        // Pixels go in row-major order: index i is column i % width and row i / width. For
        // example, with width 512, index 513 is column 1, row 1.
        val pixels = IntArray(width * matrix.height) { i ->
            if (matrix[i % width, i / width]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
        }
        return Bitmap.createBitmap(pixels, width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
}
