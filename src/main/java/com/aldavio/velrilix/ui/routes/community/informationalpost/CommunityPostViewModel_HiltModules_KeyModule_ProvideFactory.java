/*
 * Supplies the constant true that marks CommunityPostViewModel in Hilt's ViewModel key set,
 * through one stateless instance shared by every create() caller.
 */
package com.aldavio.velrilix.ui.routes.community.informationalpost;

import dagger.internal.Factory;

public final class CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityPostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy-holder idiom: the JVM creates INSTANCE once, on the first create() call, and does so
   * thread-safely without explicit locking.
   */
  private static final class InstanceHolder {
    private static final CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityPostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
