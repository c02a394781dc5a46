/*
 * Wraps KeyModule's constant true flag as a Factory and shares one stateless instance of it.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses;

import dagger.internal.Factory;

public final class EnrollIntoClassViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into the Boolean that Factory requires.
    return provide();
  }

  public static EnrollIntoClassViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized only on first use, so the single instance is made lazily,
    // and JVM class initialization makes that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EnrollIntoClassViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EnrollIntoClassViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnrollIntoClassViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
