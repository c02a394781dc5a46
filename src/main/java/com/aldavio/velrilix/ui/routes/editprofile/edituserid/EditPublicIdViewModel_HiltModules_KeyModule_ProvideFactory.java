/*
 * Supplies KeyModule's true value through Dagger's Factory interface. create returns one shared
 * instance, which the nested holder class builds on first use, and get boxes the result of the
 * static provide.
 */
package com.aldavio.velrilix.ui.routes.editprofile.edituserid;

import dagger.internal.Factory;

public final class EditPublicIdViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditPublicIdViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditPublicIdViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EditPublicIdViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPublicIdViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
