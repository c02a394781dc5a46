/*
 * Adapts KeyModule.provide() to a Factory<Boolean>. create() returns one shared instance created
 * on first use. get() boxes the static provide() result, and provide() forwards to the module, so
 * each call yields true.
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
public final class AddVerificationIdsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public Boolean get() {
    return provide();
  }

  public static AddVerificationIdsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    return AddVerificationIdsViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when this holder is first touched through create(). After that, every caller
  // gets the same factory object.
  private static final class InstanceHolder {
    private static final AddVerificationIdsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddVerificationIdsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
