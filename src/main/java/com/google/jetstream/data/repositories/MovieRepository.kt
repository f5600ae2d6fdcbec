/*
 * Declares an empty MovieRepository interface and an implementation that is given four injected
 * data sources. Each data source holds the one AssetsReader it is given. None of these types
 * declares members beyond their constructor properties.
 */
package com.google.jetstream.data.repositories

import com.google.jetstream.data.util.AssetsReader
import javax.inject.Inject

interface MovieRepository

class MovieRepositoryImpl @Inject constructor(
  private val movieDataSource: MovieDataSource,
  private val tvDataSource: TvDataSource,
  private val movieCastDataSource: MovieCastDataSource,
  private val movieCategoryDataSource: MovieCategoryDataSource,
) : MovieRepository

class MovieDataSource @Inject constructor(private val assetsReader: AssetsReader)

class TvDataSource @Inject constructor(private val assetsReader: AssetsReader)

class MovieCastDataSource @Inject constructor(private val assetsReader: AssetsReader)

class MovieCategoryDataSource @Inject constructor(private val assetsReader: AssetsReader)
