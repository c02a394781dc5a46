/*
 * Supplies MessageCommentWebService objects, each built from a LocalDispatchers, a
 * MessageCommentApi, MessageCommentEndpoints and a Gson instance. The constructor or create()
 * keeps one provider for each in final fields. On get(), the four providers are read in field
 * order and their values go through newInstance to the MessageCommentWebService constructor, which
 * receives them in the same order.
 */
package com.velrilix.android.data.cloud.service;

import com.google.gson.Gson;
import com.velrilix.android.data.cloud.api.MessageCommentApi;
import com.velrilix.android.data.cloud.api.MessageCommentEndpoints;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageCommentWebService_Factory implements Factory<MessageCommentWebService> {
  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<MessageCommentApi> messageCommentApiProvider;

  private final Provider<MessageCommentEndpoints> messageCommentEndpointsProvider;

  private final Provider<Gson> gsonProvider;

  public MessageCommentWebService_Factory(Provider<LocalDispatchers> dispatchersProvider,
      Provider<MessageCommentApi> messageCommentApiProvider,
      Provider<MessageCommentEndpoints> messageCommentEndpointsProvider,
      Provider<Gson> gsonProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.messageCommentApiProvider = messageCommentApiProvider;
    this.messageCommentEndpointsProvider = messageCommentEndpointsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MessageCommentWebService get() {
    // Every call asks all four providers again and returns a fresh service built with new. This
    // class holds no instance between calls, and a null provider field would throw
    // NullPointerException here.
    return newInstance(dispatchersProvider.get(), messageCommentApiProvider.get(), messageCommentEndpointsProvider.get(), gsonProvider.get());
  }

  public static MessageCommentWebService_Factory create(
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<MessageCommentApi> messageCommentApiProvider,
      Provider<MessageCommentEndpoints> messageCommentEndpointsProvider,
      Provider<Gson> gsonProvider) {
    return new MessageCommentWebService_Factory(dispatchersProvider, messageCommentApiProvider, messageCommentEndpointsProvider, gsonProvider);
  }

  /**
   * Static entry point that skips the providers entirely and passes its arguments through
   * unchanged.
   */
  public static MessageCommentWebService newInstance(LocalDispatchers dispatchers,
      MessageCommentApi messageCommentApi, MessageCommentEndpoints messageCommentEndpoints,
      Gson gson) {
    return new MessageCommentWebService(dispatchers, messageCommentApi, messageCommentEndpoints, gson);
  }
}
