/*
 * Supplies MifarePresenter instances for injection, building a new presenter on each get() with a
 * view taken from the provider at that moment.
 */
package com.solvero.tracer.ui.activity.presenter;

import com.solvero.tracer.ui.activity.view.IMifare;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MifarePresenter_Factory implements Factory<MifarePresenter> {

    private final Provider<IMifare.View> mViewProvider;

    public MifarePresenter_Factory(Provider<IMifare.View> mViewProvider) {
        // Checked only when Java assertions are enabled; otherwise a null provider fails later, in
        // get().
        assert mViewProvider != null;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public MifarePresenter get() {
        return new MifarePresenter(mViewProvider.get());
    }

    public static Factory<MifarePresenter> create(Provider<IMifare.View> mViewProvider) {
        return new MifarePresenter_Factory(mViewProvider);
    }

}
