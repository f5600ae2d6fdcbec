/*
 * Supplies MovieCategoryDataSource instances. The AssetsReader provider given to a constructor or
 * create overload is kept in a final field, and get() resolves it and forwards the reader to
 * newInstance, which calls the constructor.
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
public final class MovieCategoryDataSource_Factory implements Factory<MovieCategoryDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieCategoryDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieCategoryDataSource get() {
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieCategoryDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    // Adapting the javax.inject form here lets both create overloads end in the same constructor
    // with the same field type.
    return new MovieCategoryDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieCategoryDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieCategoryDataSource_Factory(assetsReaderProvider);
  }

  public static MovieCategoryDataSource newInstance(AssetsReader assetsReader) {
    return new MovieCategoryDataSource(assetsReader);
  }
}
