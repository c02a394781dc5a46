/*
 * Supplies FileStoreWebService objects from two providers, one for FirebaseStorage and one for
 * LocalDispatchers. The constructor or create() stores them, and get() reads both and passes them
 * through newInstance to the FileStoreWebService constructor.
 */
package com.velrilix.android.data.cloud.service;

import com.google.firebase.storage.FirebaseStorage;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileStoreWebService_Factory implements Factory<FileStoreWebService> {
  private final Provider<FirebaseStorage> firebaseStorageProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  public FileStoreWebService_Factory(Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public FileStoreWebService get() {
    // Each call requests both values again and returns a distinct service object. A null provider
    // field fails here with NullPointerException.
    return newInstance(firebaseStorageProvider.get(), dispatchersProvider.get());
  }

  public static FileStoreWebService_Factory create(
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalDispatchers> dispatchersProvider) {
    return new FileStoreWebService_Factory(firebaseStorageProvider, dispatchersProvider);
  }

  public static FileStoreWebService newInstance(FirebaseStorage firebaseStorage,
      LocalDispatchers dispatchers) {
    return new FileStoreWebService(firebaseStorage, dispatchers);
  }
}
