/*
 * Wraps KeyModule.provide() as a Factory<Boolean>, sharing one instance of this stateless factory
 * through a lazily initialized holder class.
 */
package com.aldavio.velrilix.ui.routes.school;

import dagger.internal.Factory;

public final class SchoolDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SchoolDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder once, on first access, so every create() call returns the
    // same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SchoolDiscussionBoardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SchoolDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolDiscussionBoardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
