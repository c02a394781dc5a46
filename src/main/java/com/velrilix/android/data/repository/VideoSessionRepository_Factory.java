/*
 * Builds VideoSessionRepository instances for Dagger. The factory holds a provider of the web
 * service, and each get call pulls a service from it and passes it to newInstance, which calls the
 * repository constructor.
 */
package com.velrilix.android.data.repository;

import com.velrilix.android.data.cloud.service.VideoSessionWebService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSessionRepository_Factory implements Factory<VideoSessionRepository> {
  private final Provider<VideoSessionWebService> videoSessionWebServiceProvider;

  public VideoSessionRepository_Factory(
      Provider<VideoSessionWebService> videoSessionWebServiceProvider) {
    this.videoSessionWebServiceProvider = videoSessionWebServiceProvider;
  }

  @Override
  public VideoSessionRepository get() {
    // A new repository is built on every call; whether the web service inside it is shared depends
    // on the provider passed in.
    return newInstance(videoSessionWebServiceProvider.get());
  }

  public static VideoSessionRepository_Factory create(
      Provider<VideoSessionWebService> videoSessionWebServiceProvider) {
    return new VideoSessionRepository_Factory(videoSessionWebServiceProvider);
  }

  public static VideoSessionRepository newInstance(VideoSessionWebService videoSessionWebService) {
    return new VideoSessionRepository(videoSessionWebService);
  }
}
