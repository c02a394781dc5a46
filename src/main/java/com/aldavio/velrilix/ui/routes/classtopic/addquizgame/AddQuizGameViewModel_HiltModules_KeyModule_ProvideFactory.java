/*
 * Wraps KeyModule.provide() as a Factory of Boolean, boxing its result. A single shared instance
 * serves every caller because the class has no fields.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame;

import dagger.internal.Factory;

public final class AddQuizGameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddQuizGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddQuizGameViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is built when create() first touches this class, once and thread-safely,
   * with no locking.
   */
  private static final class InstanceHolder {
    private static final AddQuizGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddQuizGameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
