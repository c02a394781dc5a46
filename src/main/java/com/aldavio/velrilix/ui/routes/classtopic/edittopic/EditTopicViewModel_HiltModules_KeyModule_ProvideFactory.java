/*
 * Exposes KeyModule's constant marker through the Factory interface and reuses one shared
 * instance, which works because the factory holds no state.
 */
package com.aldavio.velrilix.ui.routes.classtopic.edittopic;

import dagger.internal.Factory;

public final class EditTopicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditTopicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditTopicViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the instance until create() first touches it, and class
   * initialization makes sure it is created only once.
   */
  private static final class InstanceHolder {
    private static final EditTopicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditTopicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
