/*
 * Wraps KeyModule.provide() as a Factory<Boolean> with no state of its own, so every create() call
 * hands back the one shared instance.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass;

import dagger.internal.Factory;

public final class StudentsLeavingClassViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StudentsLeavingClassViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StudentsLeavingClassViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class is initialised on the first create() call, so the JVM builds INSTANCE
   * exactly once and thread-safely.
   */
  private static final class InstanceHolder {
    private static final StudentsLeavingClassViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StudentsLeavingClassViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
