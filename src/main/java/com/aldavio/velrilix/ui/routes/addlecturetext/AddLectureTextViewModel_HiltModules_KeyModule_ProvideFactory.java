/*
 * Supplies KeyModule's constant true through Dagger's Factory interface, using one shared factory
 * instance.
 */
package com.aldavio.velrilix.ui.routes.addlecturetext;

import dagger.internal.Factory;

public final class AddLectureTextViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide, which is always true.
    return provide();
  }

  public static AddLectureTextViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes the holder class on its first access, so the single instance is created
    // lazily and every create call reuses it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddLectureTextViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddLectureTextViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddLectureTextViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
