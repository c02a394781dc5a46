/*
 * Hands KeyModule's true flag to Dagger through one shared factory object, so every create() call
 * returns the same instance.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover;

import dagger.internal.Factory;

@SuppressWarnings("cast")
public final class DiscoverClassesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiscoverClassesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiscoverClassesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built the first time create() touches InstanceHolder, and JVM class initialization
   * guarantees this happens once, even across threads.
   */
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    private static final DiscoverClassesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverClassesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
