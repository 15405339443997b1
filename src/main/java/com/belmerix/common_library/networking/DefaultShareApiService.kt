/*
 * Implements ShareApiService by forwarding each call to one of two Retrofit-generated interfaces:
 * one built on a CDN base URL for the image list, and one on the Unsplash API for everything else.
 * Both Retrofit instances share the injected OkHttpClient and the converter from em0.f(). Every
 * method runs on Dispatchers.IO and returns the generated interface's qr1 result unchanged.
 * Unsplash calls also pass the stored client id.
 */
package com.belmerix.common_library.networking

import com.belmerix.common_library.networking.data.ImagesModel
import com.belmerix.common_library.networking.data.unsplash.collection.UnsplashCollectionModel
import com.belmerix.common_library.networking.data.unsplash.photo.UnsplashPhotoModel
import com.belmerix.common_library.share.data.enums.UnsplashCollection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.launcher.wallpapers.em0
import app.launcher.wallpapers.qr1
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DefaultShareApiService(
    private val okHttp: OkHttpClient,
    private val unsplashClientId: String,
) : ShareApiService {
    /**
     * Lazy, so constructing the service builds no Retrofit instance until the first S3 call.
     */
    private val retrofitS3 by lazy {
        Retrofit.Builder()
            .client(okHttp)
            .baseUrl("http://cdn.example/")
            .addConverterFactory(em0.f())
            .build()
    }
    private val retrofitUnsplash by lazy {
        Retrofit.Builder()
            .client(okHttp)
            .baseUrl("https://api.unsplash.com/")
            .addConverterFactory(em0.f())
            .build()
    }
    /**
     * On first access this also triggers the build of retrofitS3.
     */
    private val apiFunctionsS3 by lazy {
        retrofitS3.create(ApiFunctionsS3::class.java)
    }

    private val apiFunctionsUnsplash by lazy {
        retrofitUnsplash.create(ApiFunctionsUnsplash::class.java)
    }

    override suspend fun getImagesFromS3(): qr1<ImagesModel> =
        withContext(Dispatchers.IO) { apiFunctionsS3.getImages() }

    /**
     * The enum's value is what is sent, not the enum itself.
     */
    override suspend fun getRandomFromCollection(collectionId: UnsplashCollection): qr1<UnsplashPhotoModel> =
        withContext(Dispatchers.IO) {
            apiFunctionsUnsplash.getRandomFromCollection(
                collectionId.value,
                clientId = unsplashClientId
            )
        }

    /**
     * Unlike the other collection calls, this takes a raw Int id, so any id can be requested, not
     * just UnsplashCollection entries.
     */
    override suspend fun getUnsplashCollection(collectionId: Int): qr1<UnsplashCollectionModel> =
        withContext(Dispatchers.IO) {
            apiFunctionsUnsplash.getCollection(
                collectionId,
                clientId = unsplashClientId
            )
        }

    override suspend fun getUnsplashCollections(page: Int): qr1<List<UnsplashCollectionModel>> =
        withContext(Dispatchers.IO) {
            // The second argument is fixed at 50 for every page.
            apiFunctionsUnsplash.getCollections(
                page,
                50,
                clientId = unsplashClientId
            )
        }

    override suspend fun getUnsplashPhotosFromCollection(collection: UnsplashCollection): qr1<List<UnsplashPhotoModel>> =
        withContext(Dispatchers.IO) {
            apiFunctionsUnsplash.getPhotosFromCollection(
                collection.value,
                clientId = unsplashClientId
            )
        }
}
