/*
 * Gives the UI wallpaper collections and wallpaper lists as LiveData. Each call returns a fresh
 * LiveData and starts its own request in viewModelScope, using a repository built once from the
 * application context. The collection calls emit only on success, and a failed response just logs
 * a warning. The wallpaper calls emit exactly one Result, which holds either the list or the
 * exception.
 */
package app.launcher.wallpapers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class WallpapersViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: WallpaperRepository = WallpaperSources.create(
        ApiFactory.create(application.applicationContext)
    )
    /**
     * The app's package name is sent with every repository request.
     */
    private val packageName = application.applicationContext.packageName

    fun getCollections(page: Int, perPage: Int): LiveData<List<WallpaperCollection>> {
        val result: MutableLiveData<List<WallpaperCollection>> = MutableLiveData<List<WallpaperCollection>>()

        viewModelScope.launch {
            // An exception thrown here is swallowed without a log, so the returned LiveData never
            // receives a value.
            runCatching {
                val response = repository.getCollections(page, perPage, packageName)
                if (response.isSuccess)
                    // postValue can be called from any thread, and observers get the list on the
                    // main thread.
                    result.postValue(response.data)
                else {
                    Logger.warn("An error occurred in getCollections")
                }
            }
        }

        return result
    }

    fun getFeaturedCollections(
        page: Int,
        perPage: Int
    ): LiveData<List<WallpaperCollection>> {
        val result: MutableLiveData<List<WallpaperCollection>> = MutableLiveData<List<WallpaperCollection>>()

        viewModelScope.launch {
            runCatching {
                val response = repository.getFeaturedCollections(page, perPage, packageName)
                if (response.isSuccess)
                    result.postValue(response.data)
                else {
                    Logger.warn("An error occurred in getFeaturedCollections")
                }
            }
        }

        return result
    }

    fun getTopicWallpapers(
        collectionId: String,
        colorFilter: Int,
        page: Int
    ): LiveData<Result<List<Wallpaper>>> {
        val result: MutableLiveData<Result<List<Wallpaper>>> =
            MutableLiveData<Result<List<Wallpaper>>>()

        viewModelScope.launch {
            val apiResult = runCatching {
                // Reading data inside runCatching turns a thrown repository error into a failed
                // Result instead of crashing the coroutine.
                repository.getTopicWallpapers(collectionId, colorFilter, page, packageName).data
            }
            apiResult.onFailure { ex ->
                Logger.error(ex, "An error occurred in getTopicWallpapers: ${ex.message}")
            }
            // setValue is called directly because viewModelScope runs on the main thread, and
            // observers get either the list or the exception.
            result.setValue(apiResult)
        }

        return result
    }

    fun getWallpapers(
        collectionId: String,
        colorFilter: Int,
        page: Int
    ): LiveData<Result<List<Wallpaper>>> {
        val result: MutableLiveData<Result<List<Wallpaper>>> =
            MutableLiveData<Result<List<Wallpaper>>>()

        viewModelScope.launch {
            val apiResult = runCatching {
                repository.getWallpapers(collectionId, colorFilter, page, packageName).data
            }
            apiResult.onFailure { ex ->
                Logger.error(ex, "An error occurred in getWallpapers: ${ex.message}")
            }
            // Delivery works as in getTopicWallpapers: a single value, either success or failure.
            result.setValue(apiResult)
        }

        return result
    }

}
