package com.belmerix.common_library.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.launcher.wallpapers.gg1;
import app.launcher.wallpapers.vm1;

/**
 * Each get() reads okHttpProvider and then unsplashClientIdProvider, and builds a new
 * DefaultShareApiService from the two values. This class caches no instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultShareApiService_Factory implements Factory<DefaultShareApiService> {
    private final vm1<gg1> okHttpProvider;
    private final vm1<String> unsplashClientIdProvider;

    public DefaultShareApiService_Factory(vm1<gg1> okHttpProvider, vm1<String> unsplashClientIdProvider) {
        this.okHttpProvider = okHttpProvider;
        this.unsplashClientIdProvider = unsplashClientIdProvider;
    }

    @Override
    public DefaultShareApiService get() {
        return newInstance(this.okHttpProvider.get(), this.unsplashClientIdProvider.get());
    }

    public static DefaultShareApiService_Factory create(vm1<gg1> okHttpProvider, vm1<String> unsplashClientIdProvider) {
        return new DefaultShareApiService_Factory(okHttpProvider, unsplashClientIdProvider);
    }

    /**
     * Lets callers that already hold both values build the service without going through the two
     * fields.
     */
    public static DefaultShareApiService newInstance(gg1 okHttp, String unsplashClientId) {
        return new DefaultShareApiService(okHttp, unsplashClientId);
    }
}
