/*
 * Builds HomeScreeViewModel objects for Dagger from a stored MovieRepository provider. Either
 * create overload returns the factory, differing only in whether it accepts a javax.inject or a
 * Dagger provider; get then takes one repository and passes it to newInstance.
 */
package com.google.jetstream.presentation.screens.home;

import com.google.jetstream.data.repositories.MovieRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class HomeScreeViewModel_Factory implements Factory<HomeScreeViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public HomeScreeViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public HomeScreeViewModel get() {
    // Every call queries the provider and constructs a fresh view model; no instance is kept.
    return newInstance(movieRepositoryProvider.get());
  }

  public static HomeScreeViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // Wraps the javax.inject provider into Dagger's Provider type first.
    return new HomeScreeViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static HomeScreeViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new HomeScreeViewModel_Factory(movieRepositoryProvider);
  }

  public static HomeScreeViewModel newInstance(MovieRepository movieRepository) {
    return new HomeScreeViewModel(movieRepository);
  }
}
