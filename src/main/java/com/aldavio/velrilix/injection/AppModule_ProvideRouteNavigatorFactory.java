/*
 * Returns the RouteNavigator built by the module's provideRouteNavigator, with no other inputs
 * needed.
 */
package com.aldavio.velrilix.injection;

import com.velrilix.android.data.navigation.RouteNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRouteNavigatorFactory implements Factory<RouteNavigator> {
  private final AppModule module;

  public AppModule_ProvideRouteNavigatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RouteNavigator get() {
    return provideRouteNavigator(module);
  }

  public static AppModule_ProvideRouteNavigatorFactory create(AppModule module) {
    return new AppModule_ProvideRouteNavigatorFactory(module);
  }

  public static RouteNavigator provideRouteNavigator(AppModule instance) {
    // Null from the module becomes a NullPointerException here, so callers never receive a null
    // navigator.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteNavigator());
  }
}
