/*
 * Sets a CropImageFragment's coordinator field. The provider is kept from construction, and each
 * injectMembers call takes one ShareCoordinator from it and passes it to the static setter.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CropImageFragment_MembersInjector implements MembersInjector<CropImageFragment> {
  private final Provider<ShareCoordinator> coordinatorProvider;

  public CropImageFragment_MembersInjector(Provider<ShareCoordinator> coordinatorProvider) {
    this.coordinatorProvider = coordinatorProvider;
  }

  public static MembersInjector<CropImageFragment> create(
      Provider<ShareCoordinator> coordinatorProvider) {
    return new CropImageFragment_MembersInjector(coordinatorProvider);
  }

  @Override
  public void injectMembers(CropImageFragment instance) {
    // A new get() on every call, so whether fragments share one coordinator depends on how the
    // provider was built.
    injectCoordinator(instance, coordinatorProvider.get());
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.CropImageFragment.coordinator")
  public static void injectCoordinator(CropImageFragment instance,
      ShareCoordinator coordinator) {
    // Writes the field directly, so it cannot be private. This static method can also be called
    // alone to set a coordinator without any provider.
    instance.coordinator = coordinator;
  }
}
