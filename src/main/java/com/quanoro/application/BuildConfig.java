package com.quanoro.application;

import np.NPFog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quanoro.quicksearch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "NeptuneMinApi28";
  public static final int VERSION_CODE = NPFog.d(385169344);
  public static final String VERSION_NAME = "BlackMoon-24.11.04";
  public static final String FLAVOR_api = "minApi28";
  public static final String FLAVOR_product = "Neptune";
}
