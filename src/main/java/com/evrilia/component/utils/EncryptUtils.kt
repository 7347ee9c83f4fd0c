/*
 * Encrypts a string with AES in CBC mode and returns the ciphertext as one line of Base64. Any
 * failure gives an empty string.
 */
package com.evrilia.component.utils

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object EncryptUtils {

    /**
     * This is used as an AES key, so its UTF-8 bytes must number 16, 24 or 32.
     */
    const val KEY = "YOUR_AES_KEY_16B"
    /**
     * The array has 16 bytes, the AES block size that CBC needs for its IV.
     */
    val vector = byteArrayOf(
        0x19.toByte(),
        0x34.toByte(),
        0x57.toByte(),
        0x72.toByte(),
        0x90.toByte(),
        0xAB.toByte(),
        0xCD.toByte(),
        0xEF.toByte(),
        0x12.toByte(),
        0x64.toByte(),
        0x14.toByte(),
        0x78.toByte(),
        0x90.toByte(),
        0xAC.toByte(),
        0xAE.toByte(),
        0x45.toByte()
    )

    /*AES(key)PKCS7填充CBC()*/
    fun encryptAES(pwd: String, key: String, vector: ByteArray): String {
        return try {
            // Any exception thrown here is caught below and turns into "", for example an
            // unsupported transformation or a key of the wrong length.
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val raw = pwd.toByteArray(charset = Charset.forName("utf-8"))
            val secretKeySpec = SecretKeySpec(key.toByteArray(charset = Charset.forName("utf-8")), "AES")
            val iv = IvParameterSpec(vector)
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv)
            val encrypted = cipher.doFinal(raw)
            // Base64.DEFAULT inserts line breaks, so they are stripped to keep the result on a
            // single line.
            Base64.encodeToString(encrypted, Base64.DEFAULT).replace("\n", "")
        } catch (e: Exception) {
            ""
        }
    }

}
