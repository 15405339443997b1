/*
 * Fills three fields of an ImageShareActivity: its api service, its coordinator and its image
 * read/write permission service. injectMembers takes one value from each provider and passes it to
 * a static inject method, in that order. The static methods can also be called alone to set a
 * single field. They assign the activity's fields directly, so those fields cannot be private, and
 * each call overwrites whatever the fields held before.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.services.permissions.PermissionService;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ImageShareActivity_MembersInjector implements MembersInjector<ImageShareActivity> {
    private final Provider<DefaultShareApiService> apiServiceProvider;
    private final Provider<ShareCoordinator> coordinatorProvider;
    private final Provider<PermissionService> imageReadWritePermissionServiceProvider;

    /**
     * The three providers are stored as given and are not read until injectMembers runs.
     */
    public ImageShareActivity_MembersInjector(Provider<DefaultShareApiService> apiServiceProvider, Provider<ShareCoordinator> coordinatorProvider, Provider<PermissionService> imageReadWritePermissionServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.coordinatorProvider = coordinatorProvider;
        this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
    }

    /**
     * Each call asks every provider for a value. Whether the activity receives shared or fresh
     * objects depends on how each provider is scoped.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(ImageShareActivity instance) {
        injectApiService(instance, this.apiServiceProvider.get());
        injectCoordinator(instance, this.coordinatorProvider.get());
        injectImageReadWritePermissionService(instance, this.imageReadWritePermissionServiceProvider.get());
    }

    /**
     * Returns the MembersInjector interface rather than the concrete type, so callers depend only
     * on injectMembers.
     */
    public static MembersInjector<ImageShareActivity> create(Provider<DefaultShareApiService> apiServiceProvider, Provider<ShareCoordinator> coordinatorProvider, Provider<PermissionService> imageReadWritePermissionServiceProvider) {
        return new ImageShareActivity_MembersInjector(apiServiceProvider, coordinatorProvider, imageReadWritePermissionServiceProvider);
    }

    /**
     * The annotation names the activity field that this method writes, and the matching pattern
     * holds for the two methods below.
     */
    @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.apiService")
    public static void injectApiService(ImageShareActivity instance, DefaultShareApiService apiService) {
        instance.apiService = apiService;
    }

    @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.coordinator")
    public static void injectCoordinator(ImageShareActivity instance, ShareCoordinator coordinator) {
        instance.coordinator = coordinator;
    }

    @InjectedFieldSignature("com.belmerix.common_library.share.ImageShareActivity.imageReadWritePermissionService")
    public static void injectImageReadWritePermissionService(ImageShareActivity instance, PermissionService imageReadWritePermissionService) {
        instance.imageReadWritePermissionService = imageReadWritePermissionService;
    }
}
