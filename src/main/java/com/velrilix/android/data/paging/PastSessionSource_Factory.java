/*
 * Builds PastSessionSource objects from a VideoSessionRepository supplied through a Provider,
 * either by calling get() on an instance made with create() or by handing a ready repository to
 * newInstance().
 */
package com.velrilix.android.data.paging;

import com.velrilix.android.data.repository.VideoSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PastSessionSource_Factory implements Factory<PastSessionSource> {
  private final Provider<VideoSessionRepository> videoSessionRepoProvider;

  public PastSessionSource_Factory(Provider<VideoSessionRepository> videoSessionRepoProvider) {
    this.videoSessionRepoProvider = videoSessionRepoProvider;
  }

  @Override
  public PastSessionSource get() {
    // The repository is fetched at this call, not when the factory is built, and a fresh source is
    // returned on every call.
    return newInstance(videoSessionRepoProvider.get());
  }

  public static PastSessionSource_Factory create(
      Provider<VideoSessionRepository> videoSessionRepoProvider) {
    return new PastSessionSource_Factory(videoSessionRepoProvider);
  }

  public static PastSessionSource newInstance(VideoSessionRepository videoSessionRepo) {
    return new PastSessionSource(videoSessionRepo);
  }
}
