/*
 * Implements MainComponent by linking MainPresenterModule's view to the MainPresenter factory.
 * Callers set the module on the Builder, call build, then call getMainPresenter. Each request for
 * the view reuses one instance held by DoubleCheck.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.module.MainPresenterModule;
import com.solvero.tracer.ui.activity.module.MainPresenterModule_ProvideMainViewFactory;
import com.solvero.tracer.ui.activity.presenter.MainPresenter;
import com.solvero.tracer.ui.activity.presenter.MainPresenter_Factory;
import com.solvero.tracer.ui.activity.view.IMain;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainComponent implements MainComponent {
    private Provider<IMain.View> provideMainViewProvider;

    private Provider<MainPresenter> mainPresenterProvider;

    private DaggerMainComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Wrapping in DoubleCheck makes the module's view a single instance for the life of this
        // component.
        this.provideMainViewProvider =
                DoubleCheck.provider(
                        MainPresenterModule_ProvideMainViewFactory.create(
                                builder.mainPresenterModule));

        // The presenter factory receives the cached view provider rather than the module, so every
        // presenter it yields shares that one view.
        this.mainPresenterProvider =
                MainPresenter_Factory.create(provideMainViewProvider);
    }

    @Override
    public MainPresenter getMainPresenter() {
        return mainPresenterProvider.get();
    }

    public static final class Builder {
        private MainPresenterModule mainPresenterModule;

        private Builder() {
        }

        public MainComponent build() {
            // build refuses to run without the module, because initialize dereferences it when
            // creating the view factory.
            if (mainPresenterModule == null) {
                throw new IllegalStateException(MainPresenterModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainComponent(this);
        }

        public Builder mainPresenterModule(MainPresenterModule mainPresenterModule) {
            // Null is rejected at set time, so a null module surfaces here rather than later in
            // build.
            this.mainPresenterModule = Preconditions.checkNotNull(mainPresenterModule);
            return this;
        }

    }
}
