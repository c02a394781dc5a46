/*
 * Supplies KeyModule's true marker through one shared factory, held in a nested class that the JVM
 * initializes only on the first create() call.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs;

import dagger.internal.Factory;

public final class AddPdfsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to KeyModule instead of holding a value, so get() stays tied to the module's
    // result.
    return provide();
  }

  public static AddPdfsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPdfsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddPdfsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPdfsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
