/*
 * Turns KeyModule.provide for EditPostViewModel into a Factory, forwarding get to it through one
 * shared stateless instance.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost;

import dagger.internal.Factory;

public final class EditPostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditPostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always hands back the same instance, built on first access to InstanceHolder because Java
    // initializes nested classes lazily.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditPostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EditPostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditPostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
