/*
 * Creates AssetsReader objects from an Android Context supplied by a provider. get() resolves the
 * provider and passes the Context to newInstance, which calls the AssetsReader constructor.
 */
package com.google.jetstream.data.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssetsReader_Factory implements Factory<AssetsReader> {
  private final Provider<Context> contextProvider;

  public AssetsReader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetsReader get() {
    // The Context is fetched on each call, so each reader gets whatever Context the provider
    // returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static AssetsReader_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AssetsReader_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AssetsReader_Factory create(Provider<Context> contextProvider) {
    return new AssetsReader_Factory(contextProvider);
  }

  public static AssetsReader newInstance(Context context) {
    return new AssetsReader(context);
  }
}
