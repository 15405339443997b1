/*
 * Dagger factory that builds a DefaultSaveImageHelper from a Context obtained through a Provider.
 * get() asks the provider for a Context on each call and passes it to newInstance, which uses new,
 * so every call returns a separate helper. create builds the factory from a provider.
 */
package com.belmerix.common_library.helpers;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSaveImageHelper_Factory implements Factory<DefaultSaveImageHelper> {
    private final Provider<Context> contextProvider;

    public DefaultSaveImageHelper_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DefaultSaveImageHelper get() {
        return newInstance(this.contextProvider.get());
    }

    public static DefaultSaveImageHelper_Factory create(Provider<Context> contextProvider) {
        return new DefaultSaveImageHelper_Factory(contextProvider);
    }

    public static DefaultSaveImageHelper newInstance(Context context) {
        return new DefaultSaveImageHelper(context);
    }
}
