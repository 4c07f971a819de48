/*
 * Provides a factory method returning a new CryptographyManagerImpl on every call.
 */
package com.quanoro.application.util;

public final class CryptographyManagerKt {

  public static final CryptographyManager CryptographyManager() {
    return new CryptographyManagerImpl();
  }
}
