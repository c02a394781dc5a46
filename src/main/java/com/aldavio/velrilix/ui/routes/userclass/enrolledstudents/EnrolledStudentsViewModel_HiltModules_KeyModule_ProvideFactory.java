/*
 * Provides KeyModule's constant true flag as a Factory, shared as one stateless instance.
 */
package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents;

import dagger.internal.Factory;

public final class EnrolledStudentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into the Boolean that Factory expects.
    return provide();
  }

  public static EnrolledStudentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder idiom creates the single instance lazily on first use, and JVM class
    // initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EnrolledStudentsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EnrolledStudentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnrolledStudentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
