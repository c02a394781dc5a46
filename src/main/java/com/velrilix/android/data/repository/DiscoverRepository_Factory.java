/*
 * Builds DiscoverRepository objects from dispatchers, a DiscoverWebService, two DAOs and a
 * UserRepository. Each dependency sits behind a Provider that is queried only inside get(), and
 * the resulting values go to newInstance() and from there to the DiscoverRepository constructor.
 * create() returns a factory identical to one made with the constructor.
 */
package com.velrilix.android.data.repository;

import com.velrilix.android.data.cloud.service.DiscoverWebService;
import com.velrilix.android.data.database.DiscoverClassesDao;
import com.velrilix.android.data.database.DiscoverStudentDao;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoverRepository_Factory implements Factory<DiscoverRepository> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<DiscoverWebService> discoverWebServiceProvider;

  // The student DAO comes before the classes DAO here, the reverse of the order in the
  // AuthRepository factory, so the positional arguments below must keep this order.
  private final Provider<DiscoverStudentDao> discoverStudentDaoProvider;

  private final Provider<DiscoverClassesDao> discoverClassesDaoProvider;

  // The UserRepository is itself a dependency obtained through a Provider, so each get() call
  // receives whatever instance this Provider returns.
  private final Provider<UserRepository> userRepositoryProvider;

  public DiscoverRepository_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<DiscoverWebService> discoverWebServiceProvider,
      Provider<DiscoverStudentDao> discoverStudentDaoProvider,
      Provider<DiscoverClassesDao> discoverClassesDaoProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.discoverWebServiceProvider = discoverWebServiceProvider;
    this.discoverStudentDaoProvider = discoverStudentDaoProvider;
    this.discoverClassesDaoProvider = discoverClassesDaoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DiscoverRepository get() {
    // A new DiscoverRepository is built on each call, with the five Providers queried in field
    // order.
    return newInstance(dispatchersProvider.get(), discoverWebServiceProvider.get(), discoverStudentDaoProvider.get(), discoverClassesDaoProvider.get(), userRepositoryProvider.get());
  }

  public static DiscoverRepository_Factory create(Provider<LocalDispatchers> dispatchersProvider,
      Provider<DiscoverWebService> discoverWebServiceProvider,
      Provider<DiscoverStudentDao> discoverStudentDaoProvider,
      Provider<DiscoverClassesDao> discoverClassesDaoProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DiscoverRepository_Factory(dispatchersProvider, discoverWebServiceProvider, discoverStudentDaoProvider, discoverClassesDaoProvider, userRepositoryProvider);
  }

  public static DiscoverRepository newInstance(LocalDispatchers dispatchers,
      DiscoverWebService discoverWebService, DiscoverStudentDao discoverStudentDao,
      DiscoverClassesDao discoverClassesDao, UserRepository userRepository) {
    return new DiscoverRepository(dispatchers, discoverWebService, discoverStudentDao, discoverClassesDao, userRepository);
  }
}
