/*
 * Exposes KeyModule's key-set entry as a Factory, and create returns one shared instance that has
 * no fields.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails;

import dagger.internal.Factory;

public final class SchoolMessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is autoboxed to Boolean here.
    return provide();
  }

  public static SchoolMessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SchoolMessageDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder delays building INSTANCE until create first reads it, and class initialization
   * ensures it is built once.
   */
  private static final class InstanceHolder {
    private static final SchoolMessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolMessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
