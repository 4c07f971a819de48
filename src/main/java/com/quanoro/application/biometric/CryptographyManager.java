/*
 * Declares how callers get a Cipher set up for encryption or decryption given kn, run it over
 * data, and store or load the resulting CiphertextWrapper through a Context. The Cipher that
 * either init method returns is the type encryptData and decryptData take, so a cipher is obtained
 * first and then used.
 */
package com.quanoro.application.biometric;

import android.content.Context;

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

// Handles encryption and decryption
public interface CryptographyManager {

    void persistCiphertextWrapperToSharedPrefs(
        CiphertextWrapper ciphertextWrapper,
        Context context,
        String s,
        int m,
        String sK
    );

    /**
     * Unlike the encryption variant, this takes an inputVector as well as kn and declares checked
     * exceptions for key store, key, algorithm, certificate, provider and padding failures.
     */
    Cipher getInitializedCipherForDecryption(
        String kn,
        byte[] inputVector
    ) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException;
    Cipher getInitializedCipherForEncryption(String kn);
    String decryptData(byte[] ciphertext, Cipher cipher) throws BadPaddingException, IllegalBlockSizeException;
    CiphertextWrapper encryptData(String pt, Cipher c);
    CiphertextWrapper getCiphertextWrapperFromSharedPrefs(Context context, String s, int m, String sK);
}
