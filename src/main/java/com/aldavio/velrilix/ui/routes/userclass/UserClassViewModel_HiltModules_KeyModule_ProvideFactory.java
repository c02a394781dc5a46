/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, shared as one lazily created instance.
 */
package com.aldavio.velrilix.ui.routes.userclass;

import dagger.internal.Factory;

public final class UserClassViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the constant true from provide on each call; autoboxing yields Boolean.TRUE every
    // time.
    return provide();
  }

  public static UserClassViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserClassViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UserClassViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserClassViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
