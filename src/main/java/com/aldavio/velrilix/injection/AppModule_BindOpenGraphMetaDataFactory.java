/*
 * Supplies the IOpenGraphMetaDataProvider by delegating to the module's bindOpenGraphMetaData
 * method, with a static helper usable without a factory instance.
 */
package com.aldavio.velrilix.injection;

import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_BindOpenGraphMetaDataFactory implements Factory<IOpenGraphMetaDataProvider> {
  private final AppModule module;

  public AppModule_BindOpenGraphMetaDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IOpenGraphMetaDataProvider get() {
    return bindOpenGraphMetaData(module);
  }

  public static AppModule_BindOpenGraphMetaDataFactory create(AppModule module) {
    return new AppModule_BindOpenGraphMetaDataFactory(module);
  }

  public static IOpenGraphMetaDataProvider bindOpenGraphMetaData(AppModule instance) {
    // A null from the module method causes a NullPointerException here instead of being returned
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.bindOpenGraphMetaData());
  }
}
