/*
 * Declares the contract for encrypting strings with a cipher tied to a named key, and for saving
 * the result to shared preferences. A caller gets an encryption cipher by key name and passes it
 * with plaintext to encryptData, which returns a CiphertextWrapper. That wrapper can be persisted
 * under a preference key and read back later. Decrypting needs a cipher built from the same key
 * name and an initialization vector, which is then given to decryptData with the ciphertext bytes.
 */
package com.quanoro.application.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Handles encryption and decryption
 *
 * @noinspection unused
 */
public interface CryptographyManager {

  /**
   * Declares no checked exceptions, so implementations must handle key and cipher setup failures
   * inside the method.
   */
  Cipher getInitializedCipherForEncryption(@NonNull String keyName);

  /**
   * The key name and initialization vector must match those used for encryption to recover the
   * plaintext; the checked exceptions cover key store loading, key lookup and cipher setup.
   */
  Cipher getInitializedCipherForDecryption(@NonNull String keyName, @NonNull byte[] initializationVector)
      throws IOException,
      KeyStoreException,
      CertificateException,
      NoSuchAlgorithmException,
      InvalidAlgorithmParameterException,
      UnrecoverableKeyException,
      NoSuchProviderException,
      NoSuchPaddingException,
      InvalidKeyException;

  /**
   *
   * The Cipher created with [getInitializedCipherForEncryption] is used here
   */
  CiphertextWrapper encryptData(final String plaintext, final Cipher cipher);

  /**
   *
   * The Cipher created with [getInitializedCipherForDecryption] is used here
   */
  String decryptData(final byte[] ciphertext, final Cipher cipher)
      throws BadPaddingException, IllegalBlockSizeException;

  /**
   * The CiphertextWrapper is saved to shared preferences.
   */
  void persistCiphertextWrapperToSharedPrefs(
      CiphertextWrapper ciphertextWrapper,
      Context context, String filename,
      int mode,
      @NonNull String prefKey);

  /**
   * The CiphertextWrapper saved above is retrieved
   */
  @Nullable CiphertextWrapper getCiphertextWrapperFromSharedPrefs(
      Context context, String Filename,
      int mode,
      @NonNull String prefKey);
}
