/*
 * Hands out KeyModule's true marker via one shared factory kept in a nested holder class, which
 * the JVM initializes only when create() first touches it.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost;

import dagger.internal.Factory;

public final class AddPostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Calls the module's method rather than storing a value, so the result follows KeyModule.
    return provide();
  }

  public static AddPostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddPostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
