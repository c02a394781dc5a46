/*
 * Builds CommunityRepository objects from six dependencies: dispatchers, a CommunityWebService,
 * three DAOs and an IOpenGraphMetaDataProvider from the link-preview parsing library. The factory
 * holds one Provider per dependency and resolves all six only inside get(). get() hands the values
 * to newInstance() and so to the CommunityRepository constructor, while create() and the
 * constructor are interchangeable ways to build the factory.
 */
package com.velrilix.android.data.repository;

import com.fresh.materiallinkpreview.parsing.IOpenGraphMetaDataProvider;
import com.velrilix.android.data.cloud.service.CommunityWebService;
import com.velrilix.android.data.database.CommunityDao;
import com.velrilix.android.data.database.CommunityDataDao;
import com.velrilix.android.data.database.DiscussionMessageDao;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunityRepository_Factory implements Factory<CommunityRepository> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<CommunityWebService> communityWebServiceProvider;

  private final Provider<CommunityDao> communityDaoProvider;

  private final Provider<CommunityDataDao> communityDataDaoProvider;

  private final Provider<DiscussionMessageDao> discussionMessageDaoProvider;

  // Unlike the other fields, this name drops the Provider suffix, but it is still a Provider whose
  // get() yields the metadata provider itself.
  private final Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider;

  public CommunityRepository_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<CommunityWebService> communityWebServiceProvider,
      Provider<CommunityDao> communityDaoProvider,
      Provider<CommunityDataDao> communityDataDaoProvider,
      Provider<DiscussionMessageDao> discussionMessageDaoProvider,
      Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.communityWebServiceProvider = communityWebServiceProvider;
    this.communityDaoProvider = communityDaoProvider;
    this.communityDataDaoProvider = communityDataDaoProvider;
    this.discussionMessageDaoProvider = discussionMessageDaoProvider;
    this.openGraphMetaDataProvider = openGraphMetaDataProvider;
  }

  @Override
  public CommunityRepository get() {
    // Arguments resolve left to right in field order, and an exception from any Provider stops
    // construction before later Providers are asked. Nothing is cached, so each call yields a new
    // repository.
    return newInstance(dispatchersProvider.get(), communityWebServiceProvider.get(), communityDaoProvider.get(), communityDataDaoProvider.get(), discussionMessageDaoProvider.get(), openGraphMetaDataProvider.get());
  }

  public static CommunityRepository_Factory create(
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<CommunityWebService> communityWebServiceProvider,
      Provider<CommunityDao> communityDaoProvider,
      Provider<CommunityDataDao> communityDataDaoProvider,
      Provider<DiscussionMessageDao> discussionMessageDaoProvider,
      Provider<IOpenGraphMetaDataProvider> openGraphMetaDataProvider) {
    return new CommunityRepository_Factory(dispatchersProvider, communityWebServiceProvider, communityDaoProvider, communityDataDaoProvider, discussionMessageDaoProvider, openGraphMetaDataProvider);
  }

  // Takes already-resolved values and skips the Providers entirely; the argument order must match
  // the CommunityRepository constructor.
  public static CommunityRepository newInstance(LocalDispatchers dispatchers,
      CommunityWebService communityWebService, CommunityDao communityDao,
      CommunityDataDao communityDataDao, DiscussionMessageDao discussionMessageDao,
      IOpenGraphMetaDataProvider openGraphMetaDataProvider) {
    return new CommunityRepository(dispatchers, communityWebService, communityDao, communityDataDao, discussionMessageDao, openGraphMetaDataProvider);
  }
}
