/*
 * Wraps KeyModule.provide as a Factory so the key-set entry for AddSkillTaskViewModel can be
 * resolved, sharing one stateless instance.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask;

import dagger.internal.Factory;

public final class AddSkillTaskViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddSkillTaskViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same object every time; InstanceHolder is initialized by Java on first use, so
    // the instance appears lazily.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddSkillTaskViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddSkillTaskViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddSkillTaskViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
