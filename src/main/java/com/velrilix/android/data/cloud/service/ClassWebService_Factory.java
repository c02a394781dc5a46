/*
 * Supplies ClassWebService objects through Dagger's Factory interface. The constructor or create()
 * stores three providers, and each get() pulls one LocalDispatchers, ClassApi and ClassEndpoints
 * from them and hands them to newInstance, which calls the ClassWebService constructor.
 */
package com.velrilix.android.data.cloud.service;

import com.velrilix.android.data.cloud.api.ClassApi;
import com.velrilix.android.data.cloud.api.ClassEndpoints;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassWebService_Factory implements Factory<ClassWebService> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<ClassApi> classApiProvider;

  private final Provider<ClassEndpoints> classEndpointsProvider;

  public ClassWebService_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<ClassApi> classApiProvider,
      Provider<ClassEndpoints> classEndpointsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.classApiProvider = classApiProvider;
    this.classEndpointsProvider = classEndpointsProvider;
  }

  @Override
  public ClassWebService get() {
    // Each call asks all three providers anew and builds a fresh service with new, so two get()
    // calls return two distinct ClassWebService objects. A null provider field throws
    // NullPointerException here, not in the constructor.
    return newInstance(dispatchersProvider.get(), classApiProvider.get(), classEndpointsProvider.get());
  }

  public static ClassWebService_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<ClassApi> classApiProvider,
      Provider<ClassEndpoints> classEndpointsProvider) {
    return new ClassWebService_Factory(dispatchersProvider, classApiProvider, classEndpointsProvider);
  }

  public static ClassWebService newInstance(LocalDispatchers dispatchers, ClassApi classApi,
      ClassEndpoints classEndpoints) {
    return new ClassWebService(dispatchers, classApi, classEndpoints);
  }
}
