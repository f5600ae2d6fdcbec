/*
 * Builds FavouriteScreenViewModel objects for Dagger from one stored MovieRepository provider. A
 * caller gets the factory from either create overload, which differ only in the provider type they
 * accept, then calls get, which pulls a repository and hands it to newInstance.
 */
package com.google.jetstream.presentation.screens.favourites;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FavouriteScreenViewModel_Factory implements Factory<FavouriteScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public FavouriteScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public FavouriteScreenViewModel get() {
    // The provider is asked again on each call and a new view model is constructed, so nothing is
    // cached here.
    return newInstance(movieRepositoryProvider.get());
  }

  public static FavouriteScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // The javax.inject provider is wrapped into Dagger's Provider type before it is stored.
    return new FavouriteScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static FavouriteScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new FavouriteScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static FavouriteScreenViewModel newInstance(MovieRepository movieRepository) {
    return new FavouriteScreenViewModel(movieRepository);
  }
}
