/*
 * Implements ScannerComponent. A Builder receives a ScannerModule, build verifies it, and
 * initialize links a memoized scanner view to the ScannerPresenter factory. getPresenter queries
 * that factory on every call, with all presenters receiving the one cached view.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.module.ScannerModule;
import com.solvero.tracer.ui.activity.module.ScannerModule_ProvideScannerViewFactory;
import com.solvero.tracer.ui.activity.presenter.ScannerPresenter;
import com.solvero.tracer.ui.activity.presenter.ScannerPresenter_Factory;
import com.solvero.tracer.ui.activity.view.IScanner;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerScannerComponent implements ScannerComponent {
    private Provider<IScanner.View> provideScannerViewProvider;

    private Provider<ScannerPresenter> scannerPresenterProvider;

    private DaggerScannerComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck keeps a single scanner view per component, created lazily on first request.
        this.provideScannerViewProvider =
                DoubleCheck.provider(
                        ScannerModule_ProvideScannerViewFactory.create(
                                builder.scannerModule));

        // The presenter factory gets the cached provider, not the module, so it never creates
        // views itself.
        this.scannerPresenterProvider = ScannerPresenter_Factory.create(provideScannerViewProvider);
    }

    @Override
    public ScannerPresenter getPresenter() {
        return scannerPresenterProvider.get();
    }

    public static final class Builder {
        private ScannerModule scannerModule;

        private Builder() {
        }

        public ScannerComponent build() {
            // build throws when scannerModule was never set, because initialize needs it to create
            // the view factory.
            if (scannerModule == null) {
                throw new IllegalStateException(ScannerModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerScannerComponent(this);
        }

        public Builder scannerModule(ScannerModule scannerModule) {
            // checkNotNull stops a null module here, so a later build cannot see a null that was
            // passed explicitly.
            this.scannerModule = Preconditions.checkNotNull(scannerModule);
            return this;
        }

    }
}
