/*
 * Presents KeyModule.provide() as a Factory of Boolean, boxing the result. Since the factory is
 * stateless, every caller shares one instance.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addtopic;

import dagger.internal.Factory;

public final class AddClassTopicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddClassTopicViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddClassTopicViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM initialises INSTANCE on the first call to create(), exactly once and
   * thread-safely, without synchronisation.
   */
  private static final class InstanceHolder {
    private static final AddClassTopicViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddClassTopicViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
