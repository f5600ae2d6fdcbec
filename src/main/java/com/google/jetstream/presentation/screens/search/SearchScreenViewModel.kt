/*
 * Declares a Hilt view model that receives the injected MovieRepository and has no state or method
 * of its own.
 */
package com.google.jetstream.presentation.screens.search

import androidx.lifecycle.ViewModel
import com.google.jetstream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SearchScreenViewModel @Inject constructor(
  private val movieRepository: MovieRepository,
) : ViewModel()
