/*
 * Assembles MovieRepositoryImpl from four data sources (movies, TV, cast and categories), each
 * held behind its own provider. get() resolves all four providers and hands the results to
 * newInstance, which calls the constructor with the same positional order. The create overloads
 * accept either javax.inject or dagger.internal providers and wrap only the former, and
 * newInstance can be called directly when the four sources are already at hand.
 */
package com.google.jetstream.data.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MovieRepositoryImpl_Factory implements Factory<MovieRepositoryImpl> {
  // The four provider fields are set once in the constructor and never reassigned; their order
  // mirrors the constructor parameters of MovieRepositoryImpl.
  private final Provider<MovieDataSource> movieDataSourceProvider;

  private final Provider<TvDataSource> tvDataSourceProvider;

  private final Provider<MovieCastDataSource> movieCastDataSourceProvider;

  private final Provider<MovieCategoryDataSource> movieCategoryDataSourceProvider;

  public MovieRepositoryImpl_Factory(Provider<MovieDataSource> movieDataSourceProvider,
      Provider<TvDataSource> tvDataSourceProvider,
      Provider<MovieCastDataSource> movieCastDataSourceProvider,
      Provider<MovieCategoryDataSource> movieCategoryDataSourceProvider) {
    this.movieDataSourceProvider = movieDataSourceProvider;
    this.tvDataSourceProvider = tvDataSourceProvider;
    this.movieCastDataSourceProvider = movieCastDataSourceProvider;
    this.movieCategoryDataSourceProvider = movieCategoryDataSourceProvider;
  }

  @Override
  public MovieRepositoryImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in the order movie, TV,
    // cast, category, and one that throws stops the call before the later ones run.
    return newInstance(movieDataSourceProvider.get(), tvDataSourceProvider.get(), movieCastDataSourceProvider.get(), movieCategoryDataSourceProvider.get());
  }

  public static MovieRepositoryImpl_Factory create(
      javax.inject.Provider<MovieDataSource> movieDataSourceProvider,
      javax.inject.Provider<TvDataSource> tvDataSourceProvider,
      javax.inject.Provider<MovieCastDataSource> movieCastDataSourceProvider,
      javax.inject.Provider<MovieCategoryDataSource> movieCategoryDataSourceProvider) {
    return new MovieRepositoryImpl_Factory(Providers.asDaggerProvider(movieDataSourceProvider), Providers.asDaggerProvider(tvDataSourceProvider), Providers.asDaggerProvider(movieCastDataSourceProvider), Providers.asDaggerProvider(movieCategoryDataSourceProvider));
  }

  public static MovieRepositoryImpl_Factory create(
      Provider<MovieDataSource> movieDataSourceProvider, Provider<TvDataSource> tvDataSourceProvider,
      Provider<MovieCastDataSource> movieCastDataSourceProvider,
      Provider<MovieCategoryDataSource> movieCategoryDataSourceProvider) {
    return new MovieRepositoryImpl_Factory(movieDataSourceProvider, tvDataSourceProvider, movieCastDataSourceProvider, movieCategoryDataSourceProvider);
  }

  public static MovieRepositoryImpl newInstance(MovieDataSource movieDataSource,
      TvDataSource tvDataSource, MovieCastDataSource movieCastDataSource,
      MovieCategoryDataSource movieCategoryDataSource) {
    return new MovieRepositoryImpl(movieDataSource, tvDataSource, movieCastDataSource, movieCategoryDataSource);
  }
}
