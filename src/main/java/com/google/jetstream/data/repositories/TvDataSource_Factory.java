/*
 * Produces TvDataSource instances for Dagger. get() resolves the stored AssetsReader provider and
 * passes the reader to newInstance, and the static create overloads build the factory from either
 * provider type.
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
public final class TvDataSource_Factory implements Factory<TvDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public TvDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public TvDataSource get() {
    return newInstance(assetsReaderProvider.get());
  }

  public static TvDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    return new TvDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static TvDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new TvDataSource_Factory(assetsReaderProvider);
  }

  public static TvDataSource newInstance(AssetsReader assetsReader) {
    // Returns a new object on every call, so any sharing of TvDataSource must come from whoever
    // holds this factory.
    return new TvDataSource(assetsReader);
  }
}
