/*
 * Exposes KeyModule's true value as a Dagger Factory. create hands back a single shared instance
 * held in a lazily initialised nested class, and get boxes what the static provide returns.
 */
package com.aldavio.velrilix.ui.routes.edituserclass;

import dagger.internal.Factory;

public final class EditUserClassViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditUserClassViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditUserClassViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EditUserClassViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditUserClassViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
