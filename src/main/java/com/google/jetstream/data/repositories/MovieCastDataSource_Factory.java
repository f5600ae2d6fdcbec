/*
 * Builds MovieCastDataSource objects for Dagger by passing the AssetsReader from the stored
 * provider to the constructor through newInstance. Each get() call asks the provider again and
 * creates a fresh data source; newInstance also serves callers that already hold an AssetsReader.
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
public final class MovieCastDataSource_Factory implements Factory<MovieCastDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieCastDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieCastDataSource get() {
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieCastDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    // A javax.inject.Provider is wrapped with Providers.asDaggerProvider so the field always holds
    // a dagger.internal.Provider, whichever overload is used.
    return new MovieCastDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieCastDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieCastDataSource_Factory(assetsReaderProvider);
  }

  public static MovieCastDataSource newInstance(AssetsReader assetsReader) {
    return new MovieCastDataSource(assetsReader);
  }
}
