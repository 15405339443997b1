/*
 * Dagger factory for ShareViewModel, built from a ShareApiService and a SaveImageHelper. Both
 * providers are typed by those interfaces, so the concrete classes come from whichever bindings
 * supply the providers. get() reads both providers on each call and passes the values to
 * newInstance, which returns a new view model every time.
 */
package com.belmerix.common_library.share;

import com.belmerix.common_library.helpers.SaveImageHelper;
import com.belmerix.common_library.networking.ShareApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShareViewModel_Factory implements Factory<ShareViewModel> {
    private final Provider<ShareApiService> apiProvider;
    private final Provider<SaveImageHelper> saveImageHelperProvider;

    public ShareViewModel_Factory(Provider<ShareApiService> apiProvider, Provider<SaveImageHelper> saveImageHelperProvider) {
        this.apiProvider = apiProvider;
        this.saveImageHelperProvider = saveImageHelperProvider;
    }

    @Override
    public ShareViewModel get() {
        // The api value is read before the save helper, and a new view model is made on every
        // call, so any reuse has to come from the caller.
        return newInstance(this.apiProvider.get(), this.saveImageHelperProvider.get());
    }

    public static ShareViewModel_Factory create(Provider<ShareApiService> apiProvider, Provider<SaveImageHelper> saveImageHelperProvider) {
        return new ShareViewModel_Factory(apiProvider, saveImageHelperProvider);
    }

    public static ShareViewModel newInstance(ShareApiService api, SaveImageHelper saveImageHelper) {
        return new ShareViewModel(api, saveImageHelper);
    }
}
