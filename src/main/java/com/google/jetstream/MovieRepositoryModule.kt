/*
 * Binds MovieRepositoryImpl as the implementation of MovieRepository in Hilt's singleton
 * component, so each injected MovieRepository is built through MovieRepositoryImpl's injected
 * constructor.
 */
package com.google.jetstream

import com.google.jetstream.data.repositories.MovieRepository
import com.google.jetstream.data.repositories.MovieRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class MovieRepositoryModule {
  @Binds
  abstract fun bindMovieRepository(movieRepositoryImpl: MovieRepositoryImpl): MovieRepository
}
