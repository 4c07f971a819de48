package com.quanoro.application.biometric

/**
 * This class wraps the Ciphertext and IV.
 */
data class CiphertextWrapper(val ciphertext: ByteArray, val initializationVector: ByteArray)
