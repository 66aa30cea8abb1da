/*
 * Hashes text with MD5 into 32 hex characters, since %02x turns each of the 16 digest bytes into
 * two zero-padded digits.
 */
package io.velsavio.capture.framework.util

import java.security.MessageDigest

object Crypto {

    /**
     * The MD5 digest of the text's UTF-8 bytes, as lower-case hex.
     */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
