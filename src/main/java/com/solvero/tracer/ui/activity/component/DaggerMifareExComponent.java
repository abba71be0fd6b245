/*
 * Implements MifareExComponent. Its Builder must be given a MifareExPresenterModule, and build
 * then calls initialize. initialize turns the module's view into a once-only provider and passes
 * it to the MifareExPresenter factory. getMifareExPresenter draws from that factory on every call,
 * while the view underneath stays the same instance.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.module.MifareExPresenterModule;
import com.solvero.tracer.ui.activity.module.MifareExPresenterModule_ProvideMifareExViewFactory;
import com.solvero.tracer.ui.activity.presenter.MifareExPresenter;
import com.solvero.tracer.ui.activity.presenter.MifareExPresenter_Factory;
import com.solvero.tracer.ui.activity.view.IMifareEx;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMifareExComponent implements MifareExComponent {
    private Provider<IMifareEx.View> provideMifareExViewProvider;

    private Provider<MifareExPresenter> mifareExPresenterProvider;

    private DaggerMifareExComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The module's view is wrapped in DoubleCheck, so repeated presenter requests never
        // produce a second view.
        this.provideMifareExViewProvider =
                DoubleCheck.provider(
                        MifareExPresenterModule_ProvideMifareExViewFactory.create(
                                builder.mifareExPresenterModule));

        // Only the view provider is scoped here; the presenter provider is passed through without
        // extra caching.
        this.mifareExPresenterProvider =
                MifareExPresenter_Factory.create(provideMifareExViewProvider);
    }

    @Override
    public MifareExPresenter getMifareExPresenter() {
        return mifareExPresenterProvider.get();
    }

    public static final class Builder {
        private MifareExPresenterModule mifareExPresenterModule;

        private Builder() {
        }

        public MifareExComponent build() {
            // Checked in build because the Builder's constructor is private and the module has no
            // default; skipping the setter is the only way to reach this exception.
            if (mifareExPresenterModule == null) {
                throw new IllegalStateException(MifareExPresenterModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMifareExComponent(this);
        }

        public Builder mifareExPresenterModule(MifareExPresenterModule mifareExPresenterModule) {
            // Rejects null on entry, so build's check covers only the never-called case.
            this.mifareExPresenterModule = Preconditions.checkNotNull(mifareExPresenterModule);
            return this;
        }

    }
}
