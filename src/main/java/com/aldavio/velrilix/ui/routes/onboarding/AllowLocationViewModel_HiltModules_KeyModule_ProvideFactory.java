/*
 * Serves KeyModule.provide() as a Factory<Boolean>. create() returns one lazily built, shared
 * instance. get() boxes the static provide() result, and provide() forwards to the module, so
 * every call gives true.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AllowLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public Boolean get() {
    return provide();
  }

  public static AllowLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    return AllowLocationViewModel_HiltModules.KeyModule.provide();
  }

  // The holder is initialized once, when create() first reads INSTANCE, so all callers share one
  // lazily created factory.
  private static final class InstanceHolder {
    private static final AllowLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllowLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
