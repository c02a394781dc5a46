/*
 * Exposes KeyModule.provide as a Factory of Boolean, backed by one shared instance, so the key-set
 * entry can be requested as a dependency.
 */
package com.aldavio.velrilix.ui.routes.videosession.sessionpreferences;

import dagger.internal.Factory;

public final class SessionPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true from provide into a Boolean.
    return provide();
  }

  public static SessionPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The JVM initializes the holder class on first access, so the single instance is created
    // lazily, once, even with concurrent callers.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SessionPreferencesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SessionPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
