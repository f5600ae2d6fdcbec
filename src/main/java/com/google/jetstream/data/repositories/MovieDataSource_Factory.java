/*
 * Creates MovieDataSource objects from an AssetsReader provider. get() resolves the provider and
 * delegates to newInstance, while the create overloads only differ in whether the provider must
 * first be adapted.
 */
package com.google.jetstream.data.repositories;

import com.google.jetstream.data.util.AssetsReader;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MovieDataSource_Factory implements Factory<MovieDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieDataSource get() {
    // Nothing is cached here: the provider is queried on every call and a new MovieDataSource is
    // built each time.
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    return new MovieDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieDataSource_Factory(assetsReaderProvider);
  }

  public static MovieDataSource newInstance(AssetsReader assetsReader) {
    return new MovieDataSource(assetsReader);
  }
}
