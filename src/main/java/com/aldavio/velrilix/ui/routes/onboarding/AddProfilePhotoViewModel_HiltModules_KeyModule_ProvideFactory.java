/*
 * Presents KeyModule.provide() as a Factory<Boolean>. A single instance built on demand is
 * returned by create(). get() boxes the static provide() result, and provide() defers to the
 * module, so the answer is always true.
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
public final class AddProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public Boolean get() {
    return provide();
  }

  public static AddProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    return AddProfilePhotoViewModel_HiltModules.KeyModule.provide();
  }

  // Class initialization happens once, when create() first reads INSTANCE, so the instance is lazy
  // and shared by all callers.
  private static final class InstanceHolder {
    private static final AddProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddProfilePhotoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
