/*
 * Exposes KeyModule's key-set entry as a Factory, and create always returns the same instance,
 * which has no fields.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails;

import dagger.internal.Factory;

public final class SchoolMessageEditOrDeleteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SchoolMessageEditOrDeleteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Reads the holder, which triggers INSTANCE's creation on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SchoolMessageEditOrDeleteViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization builds INSTANCE exactly once, on first access.
   */
  private static final class InstanceHolder {
    private static final SchoolMessageEditOrDeleteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolMessageEditOrDeleteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
