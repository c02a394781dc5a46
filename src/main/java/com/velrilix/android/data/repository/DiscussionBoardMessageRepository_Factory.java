/*
 * Builds DiscussionBoardMessageRepository objects from seven dependencies: dispatchers, four web
 * services (TopicWebService, SkillTaskWebService, DiscussionBoardMessageWebService,
 * FileStoreWebService), a FirebaseDatabase and a Gson instance. The factory holds a Provider for
 * each and resolves none of them until get(). get() passes the seven values to newInstance() and
 * so to the repository constructor. create() mirrors the constructor, and newInstance() serves
 * callers that already hold the seven objects.
 */
package com.velrilix.android.data.repository;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.velrilix.android.data.cloud.service.DiscussionBoardMessageWebService;
import com.velrilix.android.data.cloud.service.FileStoreWebService;
import com.velrilix.android.data.cloud.service.SkillTaskWebService;
import com.velrilix.android.data.cloud.service.TopicWebService;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscussionBoardMessageRepository_Factory implements Factory<DiscussionBoardMessageRepository> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<TopicWebService> topicWebServiceProvider;

  private final Provider<SkillTaskWebService> skillTaskWebServiceProvider;

  private final Provider<DiscussionBoardMessageWebService> discussionBoardMessageWebServiceProvider;

  // FirebaseDatabase and Gson come from the Firebase and Gson libraries rather than this package,
  // so their instances are whatever the bound Providers supply.
  private final Provider<FirebaseDatabase> firebaseDatabaseProvider;

  private final Provider<FileStoreWebService> fileStoreWebServiceProvider;

  private final Provider<Gson> gsonProvider;

  // Stores the Providers without calling or null-checking them, so a null Provider only fails once
  // get() is invoked.
  public DiscussionBoardMessageRepository_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<TopicWebService> topicWebServiceProvider,
      Provider<SkillTaskWebService> skillTaskWebServiceProvider,
      Provider<DiscussionBoardMessageWebService> discussionBoardMessageWebServiceProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FileStoreWebService> fileStoreWebServiceProvider, Provider<Gson> gsonProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.topicWebServiceProvider = topicWebServiceProvider;
    this.skillTaskWebServiceProvider = skillTaskWebServiceProvider;
    this.discussionBoardMessageWebServiceProvider = discussionBoardMessageWebServiceProvider;
    this.firebaseDatabaseProvider = firebaseDatabaseProvider;
    this.fileStoreWebServiceProvider = fileStoreWebServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DiscussionBoardMessageRepository get() {
    // Providers are asked in field order, left to right, and an exception from one stops the call
    // before any repository exists. Every call constructs a new repository.
    return newInstance(dispatchersProvider.get(), topicWebServiceProvider.get(), skillTaskWebServiceProvider.get(), discussionBoardMessageWebServiceProvider.get(), firebaseDatabaseProvider.get(), fileStoreWebServiceProvider.get(), gsonProvider.get());
  }

  public static DiscussionBoardMessageRepository_Factory create(
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<TopicWebService> topicWebServiceProvider,
      Provider<SkillTaskWebService> skillTaskWebServiceProvider,
      Provider<DiscussionBoardMessageWebService> discussionBoardMessageWebServiceProvider,
      Provider<FirebaseDatabase> firebaseDatabaseProvider,
      Provider<FileStoreWebService> fileStoreWebServiceProvider, Provider<Gson> gsonProvider) {
    return new DiscussionBoardMessageRepository_Factory(dispatchersProvider, topicWebServiceProvider, skillTaskWebServiceProvider, discussionBoardMessageWebServiceProvider, firebaseDatabaseProvider, fileStoreWebServiceProvider, gsonProvider);
  }

  // The argument order mirrors the repository constructor, with the FirebaseDatabase placed
  // between the message web service and the file store web service.
  public static DiscussionBoardMessageRepository newInstance(LocalDispatchers dispatchers,
      TopicWebService topicWebService, SkillTaskWebService skillTaskWebService,
      DiscussionBoardMessageWebService discussionBoardMessageWebService,
      FirebaseDatabase firebaseDatabase, FileStoreWebService fileStoreWebService, Gson gson) {
    return new DiscussionBoardMessageRepository(dispatchers, topicWebService, skillTaskWebService, discussionBoardMessageWebService, firebaseDatabase, fileStoreWebService, gson);
  }
}
