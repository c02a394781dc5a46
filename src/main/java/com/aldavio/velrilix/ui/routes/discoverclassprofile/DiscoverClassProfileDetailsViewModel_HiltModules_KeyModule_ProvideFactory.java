/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. create returns the one shared instance
 * from a holder class, and get boxes the constant true that provide returns.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile;

import dagger.internal.Factory;

public final class DiscoverClassProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiscoverClassProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiscoverClassProfileDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM runs this holder's static initialiser only on first use, so INSTANCE is created lazily
   * and exactly once, even when create is called from several threads.
   */
  private static final class InstanceHolder {
    private static final DiscoverClassProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverClassProfileDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
