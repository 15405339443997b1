/*
 * Dagger factory for DefaultShareApiService, which is built from an OkHttpClient and a String held
 * as unsplashClientId. get() reads the client provider and then the string provider on every call,
 * and it hands both values to newInstance, which constructs a new service each time. create wraps
 * the two providers in a factory.
 */
package com.belmerix.common_library.networking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultShareApiService_Factory implements Factory<DefaultShareApiService> {
    private final Provider<OkHttpClient> okHttpProvider;
    /**
     * Any String binding could satisfy this type. The value it supplies therefore depends on how
     * the provider passed to the constructor was bound, not on this class.
     */
    private final Provider<String> unsplashClientIdProvider;

    public DefaultShareApiService_Factory(Provider<OkHttpClient> okHttpProvider, Provider<String> unsplashClientIdProvider) {
        this.okHttpProvider = okHttpProvider;
        this.unsplashClientIdProvider = unsplashClientIdProvider;
    }

    @Override
    public DefaultShareApiService get() {
        return newInstance(this.okHttpProvider.get(), this.unsplashClientIdProvider.get());
    }

    public static DefaultShareApiService_Factory create(Provider<OkHttpClient> okHttpProvider, Provider<String> unsplashClientIdProvider) {
        return new DefaultShareApiService_Factory(okHttpProvider, unsplashClientIdProvider);
    }

    public static DefaultShareApiService newInstance(OkHttpClient okHttp, String unsplashClientId) {
        return new DefaultShareApiService(okHttp, unsplashClientId);
    }
}
