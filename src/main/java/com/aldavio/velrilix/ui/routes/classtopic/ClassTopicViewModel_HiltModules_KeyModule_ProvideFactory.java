/*
 * Exposes KeyModule's boolean map entry as a Factory. It delegates to KeyModule.provide(), and
 * because it holds no state, one instance is shared by every caller.
 */
package com.aldavio.velrilix.ui.routes.classtopic;

import dagger.internal.Factory;

public final class ClassTopicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClassTopicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ClassTopicViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first call to create(), exactly once and
   * thread-safely, without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ClassTopicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClassTopicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
