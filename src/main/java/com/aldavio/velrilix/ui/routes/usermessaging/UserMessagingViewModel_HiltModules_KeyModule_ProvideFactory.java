/*
 * Wraps KeyModule.provide() as a stateless Factory<Boolean>, so every create() call returns the
 * one shared instance.
 */
package com.aldavio.velrilix.ui.routes.usermessaging;

import dagger.internal.Factory;

public final class UserMessagingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserMessagingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserMessagingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, when this holder class is first loaded by create(), and the JVM
   * makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final UserMessagingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserMessagingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
