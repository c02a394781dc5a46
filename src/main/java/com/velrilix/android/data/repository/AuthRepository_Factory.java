/*
 * Builds AuthRepository objects from fourteen dependencies: a FirebaseAuth, a
 * PhoneAuthOptions.Builder, dispatchers, a SettingsManager, a UserRepository and nine database
 * DAOs. The constructor only records one Provider per dependency, and nothing is resolved until
 * get() runs. get() pulls each value from its Provider and passes them all to newInstance(), which
 * calls the AuthRepository constructor. create() is a static equivalent of the constructor, and
 * newInstance() can be called directly when the values are already at hand.
 */
package com.velrilix.android.data.repository;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;
import com.velrilix.android.data.database.CommunityDao;
import com.velrilix.android.data.database.CommunityDataDao;
import com.velrilix.android.data.database.DashboardDao;
import com.velrilix.android.data.database.DiscoverClassesDao;
import com.velrilix.android.data.database.DiscoverStudentDao;
import com.velrilix.android.data.database.MatchesDao;
import com.velrilix.android.data.database.NotificationsDao;
import com.velrilix.android.data.database.QuizGameDao;
import com.velrilix.android.data.database.UserDao;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * SuppressWarnings has source retention, so it changes nothing about how the factory runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  // Held as a Provider, the builder is obtained once per get() call, so each AuthRepository
  // receives whatever builder this Provider hands out at that moment.
  private final Provider<PhoneAuthOptions.Builder> phoneAuthOptionsBuilderProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<MatchesDao> matchesDaoProvider;

  private final Provider<CommunityDao> communityDaoProvider;

  private final Provider<CommunityDataDao> communityDataDaoProvider;

  private final Provider<DiscoverClassesDao> discoverClassesDaoProvider;

  private final Provider<DiscoverStudentDao> discoverStudentDaoProvider;

  private final Provider<DashboardDao> dashboardDaoProvider;

  private final Provider<NotificationsDao> notificationsDaoProvider;

  private final Provider<QuizGameDao> quizGameDaoProvider;

  // Stores the fourteen Providers without calling them or checking them for null; a null Provider
  // only surfaces as a NullPointerException when get() is first invoked.
  public AuthRepository_Factory(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<PhoneAuthOptions.Builder> phoneAuthOptionsBuilderProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<UserDao> userDaoProvider,
      Provider<MatchesDao> matchesDaoProvider, Provider<CommunityDao> communityDaoProvider,
      Provider<CommunityDataDao> communityDataDaoProvider,
      Provider<DiscoverClassesDao> discoverClassesDaoProvider,
      Provider<DiscoverStudentDao> discoverStudentDaoProvider,
      Provider<DashboardDao> dashboardDaoProvider,
      Provider<NotificationsDao> notificationsDaoProvider,
      Provider<QuizGameDao> quizGameDaoProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.phoneAuthOptionsBuilderProvider = phoneAuthOptionsBuilderProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userDaoProvider = userDaoProvider;
    this.matchesDaoProvider = matchesDaoProvider;
    this.communityDaoProvider = communityDaoProvider;
    this.communityDataDaoProvider = communityDataDaoProvider;
    this.discoverClassesDaoProvider = discoverClassesDaoProvider;
    this.discoverStudentDaoProvider = discoverStudentDaoProvider;
    this.dashboardDaoProvider = dashboardDaoProvider;
    this.notificationsDaoProvider = notificationsDaoProvider;
    this.quizGameDaoProvider = quizGameDaoProvider;
  }

  @Override
  public AuthRepository get() {
    // Java evaluates these arguments left to right, so the Providers are queried in the order the
    // fields are declared; if any of them throws, the later ones are not queried and no repository
    // is built. No instance is cached here, so every call constructs a new AuthRepository.
    return newInstance(firebaseAuthProvider.get(), phoneAuthOptionsBuilderProvider.get(), dispatchersProvider.get(), settingsManagerProvider.get(), userRepositoryProvider.get(), userDaoProvider.get(), matchesDaoProvider.get(), communityDaoProvider.get(), communityDataDaoProvider.get(), discoverClassesDaoProvider.get(), discoverStudentDaoProvider.get(), dashboardDaoProvider.get(), notificationsDaoProvider.get(), quizGameDaoProvider.get());
  }

  // Equivalent to calling the constructor with the same fourteen Providers in the same order.
  public static AuthRepository_Factory create(Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<PhoneAuthOptions.Builder> phoneAuthOptionsBuilderProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<UserDao> userDaoProvider,
      Provider<MatchesDao> matchesDaoProvider, Provider<CommunityDao> communityDaoProvider,
      Provider<CommunityDataDao> communityDataDaoProvider,
      Provider<DiscoverClassesDao> discoverClassesDaoProvider,
      Provider<DiscoverStudentDao> discoverStudentDaoProvider,
      Provider<DashboardDao> dashboardDaoProvider,
      Provider<NotificationsDao> notificationsDaoProvider,
      Provider<QuizGameDao> quizGameDaoProvider) {
    return new AuthRepository_Factory(firebaseAuthProvider, phoneAuthOptionsBuilderProvider, dispatchersProvider, settingsManagerProvider, userRepositoryProvider, userDaoProvider, matchesDaoProvider, communityDaoProvider, communityDataDaoProvider, discoverClassesDaoProvider, discoverStudentDaoProvider, dashboardDaoProvider, notificationsDaoProvider, quizGameDaoProvider);
  }

  // Builds directly from already-resolved values and bypasses the Providers entirely; the argument
  // order must match the AuthRepository constructor.
  public static AuthRepository newInstance(FirebaseAuth firebaseAuth,
      PhoneAuthOptions.Builder phoneAuthOptionsBuilder, LocalDispatchers dispatchers,
      SettingsManager settingsManager, UserRepository userRepository, UserDao userDao,
      MatchesDao matchesDao, CommunityDao communityDao, CommunityDataDao communityDataDao,
      DiscoverClassesDao discoverClassesDao, DiscoverStudentDao discoverStudentDao,
      DashboardDao dashboardDao, NotificationsDao notificationsDao, QuizGameDao quizGameDao) {
    return new AuthRepository(firebaseAuth, phoneAuthOptionsBuilder, dispatchers, settingsManager, userRepository, userDao, matchesDao, communityDao, communityDataDao, discoverClassesDao, discoverStudentDao, dashboardDao, notificationsDao, quizGameDao);
  }
}
