/*
 * Pairs ciphertext bytes with their initialization vector; the generated equals compares array
 * references.
 */
package com.quanoro.application.util

data class CiphertextWrapper(val ciphertext: ByteArray, val initializationVector: ByteArray)
