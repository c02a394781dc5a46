/*
 * Exposes KeyModule's true marker through a single shared factory stored in a nested holder class,
 * which the JVM initializes lazily when create() first reads it.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion;

import dagger.internal.Factory;

public final class AddQuestionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Forwards to KeyModule's provide() instead of keeping its own value, so get() always reflects
    // the module.
    return provide();
  }

  public static AddQuestionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddQuestionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddQuestionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddQuestionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
