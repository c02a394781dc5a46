/*
 * Exposes KeyModule's constant true flag as a Factory, shared as one stateless instance.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents;

import dagger.internal.Factory;

public final class EnrollStudentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into the Boolean that Factory<Boolean> returns.
    return provide();
  }

  public static EnrollStudentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom puts off creating the single instance until first use, and JVM class
    // initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EnrollStudentsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EnrollStudentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnrollStudentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
