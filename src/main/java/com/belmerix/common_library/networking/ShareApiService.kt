/*
 * Declares the suspend network calls for the S3 image list and for Unsplash photos and
 * collections, each result wrapped in qr1.
 */
package com.belmerix.common_library.networking

import com.belmerix.common_library.networking.data.ImagesModel
import com.belmerix.common_library.networking.data.unsplash.collection.UnsplashCollectionModel
import com.belmerix.common_library.networking.data.unsplash.photo.UnsplashPhotoModel
import com.belmerix.common_library.share.data.enums.UnsplashCollection
import app.launcher.wallpapers.qr1

interface ShareApiService {
    suspend fun getImagesFromS3(): qr1<ImagesModel>
    /**
     * The implementation sends this enum's value.
     */
    suspend fun getRandomFromCollection(collectionId: UnsplashCollection): qr1<UnsplashPhotoModel>
    suspend fun getUnsplashCollection(collectionId: Int): qr1<UnsplashCollectionModel>
    /**
     * The default implementation passes page through and fixes the second request argument at 50.
     */
    suspend fun getUnsplashCollections(page: Int): qr1<List<UnsplashCollectionModel>>
    suspend fun getUnsplashPhotosFromCollection(collection: UnsplashCollection): qr1<List<UnsplashPhotoModel>>
}
