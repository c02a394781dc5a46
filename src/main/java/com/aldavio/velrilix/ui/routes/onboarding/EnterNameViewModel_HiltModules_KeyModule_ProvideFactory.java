/*
 * Supplies KeyModule's boolean map entry as a Factory by delegating to KeyModule.provide, and
 * shares one instance across all callers.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import dagger.internal.Factory;

public final class EnterNameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EnterNameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EnterNameViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: INSTANCE is created on the first create call, and JVM class initialization
     * makes that happen once even across threads.
     */
    private static final EnterNameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnterNameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
