/*
 * Hands the repository's games LiveData to the list screen through the games property. The
 * repository's favorite and recent streams are read at construction and stay private.
 */
package com.belmerix.launcher3.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.feeds.GamesRepository
import app.feeds.Resource
import javax.inject.Inject

@HiltViewModel
class GamesViewModel @Inject constructor(gamesRepository: GamesRepository) : ViewModel() {

    private val favoriteGames: LiveData<List<Game>> = gamesRepository.favoriteGames
    private val recentGames: LiveData<List<Game>> = gamesRepository.recentGames
    private val allGames: LiveData<Resource<List<Game>>> = gamesRepository.games

    val games: LiveData<Resource<List<Game>>> get() = allGames
}
