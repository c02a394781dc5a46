/*
 * Exposes KeyModule.provide for AddImagesViewModel as a Dagger Factory of Boolean. get() boxes the
 * true it returns, and create returns one shared instance that the nested holder class builds when
 * it is first loaded.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages;

import dagger.internal.Factory;

public final class AddImagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddImagesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddImagesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddImagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddImagesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
