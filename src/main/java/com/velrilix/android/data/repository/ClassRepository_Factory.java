/*
 * Builds ClassRepository objects from a LocalDispatchers and a ClassWebService, resolving both
 * from Providers each time get() is called and passing them to newInstance(), which invokes the
 * constructor; create() just wraps the constructor.
 */
package com.velrilix.android.data.repository;

import com.velrilix.android.data.cloud.service.ClassWebService;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassRepository_Factory implements Factory<ClassRepository> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<ClassWebService> classWebServiceProvider;

  public ClassRepository_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<ClassWebService> classWebServiceProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.classWebServiceProvider = classWebServiceProvider;
  }

  @Override
  public ClassRepository get() {
    // The dispatchers are fetched before the web service, and a new ClassRepository is returned on
    // each call.
    return newInstance(dispatchersProvider.get(), classWebServiceProvider.get());
  }

  public static ClassRepository_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<ClassWebService> classWebServiceProvider) {
    return new ClassRepository_Factory(dispatchersProvider, classWebServiceProvider);
  }

  public static ClassRepository newInstance(LocalDispatchers dispatchers,
      ClassWebService classWebService) {
    return new ClassRepository(dispatchers, classWebService);
  }
}
