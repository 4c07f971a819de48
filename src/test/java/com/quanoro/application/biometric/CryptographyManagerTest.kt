/*
 * Round trip of CryptographyManager with a software AES-256 GCM key. First, nothing is stored
 * before the first write. Then the encrypted token is saved to and read back from the
 * biometric_prefs shared preferences under ciphertext_wrapper. Finally, a cipher built from the
 * stored IV decrypts it back to the original text.
 */
package com.quanoro.application.biometric

import android.content.Context
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec

@RunWith(RobolectricTestRunner::class)
class CryptographyManagerTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun anEncryptedTokenIsPersistedAndDecryptsBackWithItsIv() {
        // Robolectric has no AndroidKeyStore: a software AES key stands in for the authenticated one.
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val manager = CryptographyManager()
        assertNull(manager.getCiphertextWrapperFromSharedPrefs(context, "biometric_prefs", Context.MODE_PRIVATE, "ciphertext_wrapper"))

        val encrypt = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, key) }
        val wrapper = manager.encryptData("fake-token", encrypt)
        // ISO-8859-1 maps every byte to one char, so arbitrary ciphertext bytes can be searched
        // for the plain token without decoding errors.
        assertFalse(String(wrapper.ciphertext, Charsets.ISO_8859_1).contains("fake-token"))
        manager.persistCiphertextWrapperToSharedPrefs(wrapper, context, "biometric_prefs", Context.MODE_PRIVATE, "ciphertext_wrapper")

        val stored = manager.getCiphertextWrapperFromSharedPrefs(context, "biometric_prefs", Context.MODE_PRIVATE, "ciphertext_wrapper")!!
        assertArrayEquals(wrapper.ciphertext, stored.ciphertext)
        // The IV was chosen by the encrypting cipher at init. Decryption only works with that same
        // IV, so it must survive persistence unchanged.
        assertArrayEquals(encrypt.iv, stored.initializationVector)
        val decrypt = Cipher.getInstance("AES/GCM/NoPadding").apply {
            // 128 is the GCM authentication tag length in bits, the size the encrypting cipher
            // uses by default when no spec is given.
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, stored.initializationVector))
        }
        assertEquals("fake-token", manager.decryptData(stored.ciphertext, decrypt))
    }
}
