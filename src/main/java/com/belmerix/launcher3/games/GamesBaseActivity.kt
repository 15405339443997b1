/*
 * Gives each games screen a screen name and a view model factory. The factory builds
 * GamesViewModel from the application's shared games repository and sends every other class to
 * AppCompatActivity's default factory.
 */
package com.belmerix.launcher3.games

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belmerix.launcher3.HubLauncherApp

/**
 * Base of the games screens: names the screen and builds its view models from the app's objects.
 */
abstract class GamesBaseActivity : AppCompatActivity() {
    abstract val screenName: String

    /**
     * This cast fails unless the application class is HubLauncherApp.
     */
    val launcherApp: HubLauncherApp
        get() = application as HubLauncherApp

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass == GamesViewModel::class.java) {
                    GamesViewModel(launcherApp.gamesRepository) as T
                } else {
                    // super@GamesBaseActivity reaches the inherited factory; calling the override
                    // here would only call back into this one.
                    super@GamesBaseActivity.getDefaultViewModelProviderFactory().create(modelClass)
                }
        }
}
