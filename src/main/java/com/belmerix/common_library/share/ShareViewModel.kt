/*
 * Holds the state of a share screen: an image fetched from an Unsplash collection or supplied
 * locally, an optional crop of it, attribution text and a message string. Network calls go through
 * safeCall in viewModelScope, and a successful result is loaded with Glide, whose bitmap lands in
 * setImageValues. The displayed image comes from a MediatorLiveData that prefers the cropped
 * bitmap over the downloaded one, and every new download or local bitmap clears any crop. Text
 * styling values are plain fields kept here so they outlive the view.
 */
package com.belmerix.common_library.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.networking.ApiResponse
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.networking.safeCall
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.enums.UnsplashCollection
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.toUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.launcher.wallpapers.m92

@HiltViewModel
class ShareViewModel @Inject constructor(private val api: ShareApiService,
                                         private val saveImageHelper: SaveImageHelper) : ViewModel() {

    /**
     * Must be assigned before it is read, because reading an unset lateinit throws
     * UninitializedPropertyAccessException; callers can check first with isInfoAvailable.
     */
    lateinit var info: ShareInfo
    /**
     * Reset to null by setImageValues whenever a new image arrives.
     */
    var cropRect: Rect? = null // if not null, the image has been cropped to this rect
    var paintFlag = 0
    var textStylingFlags = Typeface.NORMAL
    var textSize = 20f
    var verticalBias = .5F
    var spinnerSelection = 2


    //----------------------------------- IMAGE LiveData -----------------------------------------------------------

    private val _photoAttribution = MutableLiveData<String?>()
    val photoAttribution: LiveData<String?>
        get() = _photoAttribution // null if not from Unsplash

    // we keep the original downloaded image here so we can crop anytime
    private val _downloadedImage = MutableLiveData<Bitmap?>()
    val downloadedImage: LiveData<Bitmap?>
        get() = _downloadedImage

    // if null, nothing has been cropped, and if it not null, this is already cropped
    private val _croppedImage = MutableLiveData<Bitmap?>()

    // the image currently shown: the cropped one if present, otherwise the downloaded one
    private val _mainImage = MediatorLiveData<Bitmap?>()
    /**
     * Replaces the whole image state in one step. _mainImage is written directly because, while
     * the mediator is observed, the downloadedImage source can fire while the old crop is still
     * set and so ignore the new bitmap, and the later null written to _croppedImage is ignored by
     * its own source.
     */
    private fun setImageValues(bitmap: Bitmap, attribution: String?) {
        _downloadedImage.value = bitmap
        _croppedImage.value = null
        _mainImage.value = _downloadedImage.value
        cropRect = null
        _photoAttribution.value = attribution
    }
    /**
     * Each part is appended only when non-empty, so a photo with neither field yields just the
     * heading line.
     */
    fun formatAttributionString(photo: UiPhotoModel): String {
        val builder = StringBuilder("Image from Unsplash")
        if (photo.attributionPhotographer.isNotEmpty()) {
            builder.append("\n\nPhotographer Name: \n${photo.attributionPhotographer}")
        }
        if (photo.attributionLink.isNotEmpty()) {
            builder.append("\n\nPhotographer's Link: \n${photo.attributionLink}")
        }
        return builder.toString()
    }

    val mainImage: LiveData<Bitmap?>
        get() = _mainImage

    /**
     * Only the crop is stored; the downloaded original is kept so a later crop can start from it
     * again, and the _croppedImage source pushes this bitmap to mainImage.
     */
    fun setCropImage(croppedImage: Bitmap, cropRect: Rect) {
        _croppedImage.value = croppedImage
        this.cropRect = cropRect
    }

    private val _otherImages = MutableLiveData<List<UiPhotoModel?>?>()
    /**
     * A new value equal to the current list is dropped, so observers see a repeated fetch of the
     * same photos only once.
     */
    val otherImages: LiveData<List<UiPhotoModel?>?> = Transformations.distinctUntilChanged(_otherImages)

    /**
     * Runs on the main dispatcher because LiveData values are set directly here. executeOnComplete
     * runs only on Success; on Exception or Failure the list keeps its old value and the callback
     * is skipped.
     */
    fun getOtherImages(collection: UnsplashCollection, executeOnComplete: (List<UiPhotoModel>) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.Main) {
            when (val photosResponse = safeCall { api.getUnsplashPhotosFromCollection(collection) }) {

                is ApiResponse.Success -> {
                    // The key is (height ?: 0) < (width ?: 0), since elvis binds tighter than <,
                    // and false sorts before true. A 1080x1920 (width x height) photo therefore
                    // comes before a 1920x1080 one, and each group keeps API order. A missing
                    // height counts as 0, so any photo with a positive width and no height lands
                    // in the landscape group.
                    val photos = photosResponse.data
                        .sortedBy { it.height ?: 0 < it.width ?: 0 }
                        .map { photo ->
                            photo.toUiModel()
                        }
                    _otherImages.value = photos
                    executeOnComplete(photos)
                }
                is ApiResponse.Exception -> {
                    m92.a.c("Exception when getting other images in ${this.javaClass.simpleName} - e:${photosResponse.exception}")
                }
                is ApiResponse.Failure -> {
                    m92.a.c("Failure when getting other images in ${this.javaClass.simpleName} - code:${photosResponse.code}")
                }
            }
        }
    }

    /**
     * Uses the first photo of the sorted list, so a non-landscape photo is preferred when one
     * exists. An empty list leaves the main image unchanged.
     */
    fun getOtherImagesAndSetDefault(context: Context, collection: UnsplashCollection) {
        getOtherImages(collection) { imageList ->
            val initialImage = imageList.firstOrNull()
            initialImage?.let { image ->
                downloadMainImage(context, image.fullsize, formatAttributionString(image))
            }
        }
    }

    // when the user first opens the screen, we show a random image
    fun getRandomInitialImage(context: Context) {
        // Fetches one random photo from a fixed collection and downloads its full-size version
        // with Unsplash attribution.
        viewModelScope.launch(Dispatchers.Main) {
            when (val photosResponse = safeCall {api.getRandomFromCollection(UnsplashCollection.SPIRITUALITY) }) {
                is ApiResponse.Success -> {
                    val photo = photosResponse.data.toUiModel()
                    downloadMainImage(context, photo.fullsize, formatAttributionString(photo))
                }
                is ApiResponse.Exception -> {
                    m92.a.c("Exception when getting other images in ${this.javaClass.simpleName} - e:${photosResponse.exception}")
                }
                is ApiResponse.Failure -> {
                    m92.a.c("Failure when getting other images in ${this.javaClass.simpleName} - code:${photosResponse.code}")
                }
            }
        }
    }
    /**
     * If Glide never delivers a bitmap, setImageValues is not called and the current image, crop
     * and attribution stay as they were.
     */
    fun downloadMainImage(context: Context, imgUrl: String, attribution: String? = null) {
        Glide.with(context)
            .asBitmap()
            .load(imgUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setImageValues(resource, attribution)
                }
                override fun onLoadCleared(placeholder: Drawable?) {
                    // don't need this
                }
            })
    }

    fun isInfoAvailable(): Boolean {
        return this::info.isInitialized
    }

    /**
     * Local bitmaps carry no attribution, so photoAttribution becomes null.
     */
    fun setLocalBitmap(bitmap: Bitmap) {
        setImageValues(bitmap, null)
    }

    //----------------------------------------- TEXT LiveData ------------------------------------------------------------


    // message text
    private val _messageText = MutableLiveData<String?>()
    val messageText: LiveData<String?>
        get() =
            _messageText

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below the LiveData fields it uses. Both sources ignore null values, so clearing a crop never
     * blanks the shown image, and the downloaded source yields while a crop exists.
     */
    init {
        _mainImage.addSource(downloadedImage) { value ->
            if (_croppedImage.value == null) {
                if (value != null) {
                    _mainImage.value = value
                }
            }
        }
        _mainImage.addSource(_croppedImage) { value ->
            if (_croppedImage.value != null) {
                if (value != null) {
                    _mainImage.value = value
                }
            }
        }
    }

    /**
     * Sets the value synchronously, so it must be called on the main thread.
     */
    fun setMessageText(message: String) {
        _messageText.value = message
    }
}
