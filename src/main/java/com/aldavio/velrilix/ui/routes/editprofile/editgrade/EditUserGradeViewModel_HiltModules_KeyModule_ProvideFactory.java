/*
 * Exposes the key-set entry for EditUserGradeViewModel through one shared factory whose get()
 * returns KeyModule.provide(), which is always true.
 */
package com.aldavio.velrilix.ui.routes.editprofile.editgrade;

import dagger.internal.Factory;

public final class EditUserGradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditUserGradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditUserGradeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance lazily on first access from create().
   */
  private static final class InstanceHolder {
    private static final EditUserGradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditUserGradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
