/*
 * Fills five fields of a ShareFragment from providers that are stored once at construction. Each
 * injectMembers call asks every provider for a value and hands it to the matching static setter,
 * which writes the field directly. Nothing is cached here, so injecting the same fragment twice
 * fetches fresh values and overwrites the earlier ones. The static setters work without an
 * instance of this class, so one field can be set alone.
 */
package com.belmerix.common_library.share.fragments;

import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.services.permissions.PermissionService;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  private final Provider<ShareCoordinator> coordinatorProvider;

  private final Provider<ZoomAnimationHelper> zoomAnimationHelperProvider;

  private final Provider<AlertPresenter> alertPresenterProvider;

  private final Provider<SaveImageHelper> saveImageHelperProvider;

  /**
   * Only the field name links this to image read and write. Its type is the general
   * PermissionService.
   */
  private final Provider<PermissionService> imageReadWritePermissionServiceProvider;

  /**
   * Every provider has a different type parameter, so passing them in the wrong order fails to
   * compile rather than wiring the wrong service.
   */
  public ShareFragment_MembersInjector(Provider<ShareCoordinator> coordinatorProvider,
      Provider<ZoomAnimationHelper> zoomAnimationHelperProvider,
      Provider<AlertPresenter> alertPresenterProvider,
      Provider<SaveImageHelper> saveImageHelperProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.zoomAnimationHelperProvider = zoomAnimationHelperProvider;
    this.alertPresenterProvider = alertPresenterProvider;
    this.saveImageHelperProvider = saveImageHelperProvider;
    this.imageReadWritePermissionServiceProvider = imageReadWritePermissionServiceProvider;
  }

  public static MembersInjector<ShareFragment> create(
      Provider<ShareCoordinator> coordinatorProvider,
      Provider<ZoomAnimationHelper> zoomAnimationHelperProvider,
      Provider<AlertPresenter> alertPresenterProvider,
      Provider<SaveImageHelper> saveImageHelperProvider,
      Provider<PermissionService> imageReadWritePermissionServiceProvider) {
    // Passes the five providers straight through in the constructor's order; create adds nothing
    // beyond the constructor.
    return new ShareFragment_MembersInjector(coordinatorProvider, zoomAnimationHelperProvider, alertPresenterProvider, saveImageHelperProvider, imageReadWritePermissionServiceProvider);
  }

  @Override
  public void injectMembers(ShareFragment instance) {
    // Setters run one after another in this fixed order, and each get() runs just before its
    // setter. If, for example, the alert presenter's provider throws, coordinator and
    // zoomAnimationHelper are already set while saveImageHelper and
    // imageReadWritePermissionService stay untouched.
    injectCoordinator(instance, coordinatorProvider.get());
    injectZoomAnimationHelper(instance, zoomAnimationHelperProvider.get());
    injectAlertPresenter(instance, alertPresenterProvider.get());
    injectSaveImageHelper(instance, saveImageHelperProvider.get());
    injectImageReadWritePermissionService(instance, imageReadWritePermissionServiceProvider.get());
  }

  /**
   * Like the other setters, this assigns without a null check, so a null argument simply leaves
   * the field null.
   */
  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.alertPresenter")
  public static void injectAlertPresenter(ShareFragment instance, AlertPresenter alertPresenter) {
    instance.alertPresenter = alertPresenter;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.coordinator")
  public static void injectCoordinator(ShareFragment instance, ShareCoordinator coordinator) {
    instance.coordinator = coordinator;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.imageReadWritePermissionService")
  public static void injectImageReadWritePermissionService(ShareFragment instance,
      PermissionService imageReadWritePermissionService) {
    // The field keeps whichever PermissionService the provider supplied; this code does not check
    // which permission it covers.
    instance.imageReadWritePermissionService = imageReadWritePermissionService;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.saveImageHelper")
  public static void injectSaveImageHelper(ShareFragment instance,
      SaveImageHelper saveImageHelper) {
    instance.saveImageHelper = saveImageHelper;
  }

  @InjectedFieldSignature("com.belmerix.common_library.share.fragments.ShareFragment.zoomAnimationHelper")
  public static void injectZoomAnimationHelper(ShareFragment instance,
      ZoomAnimationHelper zoomAnimationHelper) {
    instance.zoomAnimationHelper = zoomAnimationHelper;
  }
}
