/*
 * Implements MifareComponent. A Builder collects the MifarePresenterModule, and build checks it
 * before constructing the component. initialize creates a memoized view provider from that module
 * and hands it to the MifarePresenter factory, which getMifarePresenter then queries on each call.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.module.MifarePresenterModule;
import com.solvero.tracer.ui.activity.module.MifarePresenterModule_ProvideMifareViewFactory;
import com.solvero.tracer.ui.activity.presenter.MifarePresenter;
import com.solvero.tracer.ui.activity.presenter.MifarePresenter_Factory;
import com.solvero.tracer.ui.activity.view.IMifare;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMifareComponent implements MifareComponent {
    private Provider<IMifare.View> provideMifareViewProvider;

    private Provider<MifarePresenter> mifarePresenterProvider;

    private DaggerMifareComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck ensures the view from MifarePresenterModule is produced once and reused for
        // every presenter this component supplies.
        this.provideMifareViewProvider =
                DoubleCheck.provider(
                        MifarePresenterModule_ProvideMifareViewFactory.create(
                                builder.mifarePresenterModule));

        // The presenter factory is not cached, so getMifarePresenter gets no memoization from this
        // component.
        this.mifarePresenterProvider =
                MifarePresenter_Factory.create(provideMifareViewProvider);
    }

    @Override
    public MifarePresenter getMifarePresenter() {
        return mifarePresenterProvider.get();
    }

    public static final class Builder {
        private MifarePresenterModule mifarePresenterModule;

        private Builder() {
        }

        public MifareComponent build() {
            // Without the module there would be no view factory to build, so construction stops
            // with an IllegalStateException naming the module class.
            if (mifarePresenterModule == null) {
                throw new IllegalStateException(MifarePresenterModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMifareComponent(this);
        }

        public Builder mifarePresenterModule(MifarePresenterModule mifarePresenterModule) {
            // Chained setter: it returns the same Builder and throws immediately if given null.
            this.mifarePresenterModule = Preconditions.checkNotNull(mifarePresenterModule);
            return this;
        }

    }
}
