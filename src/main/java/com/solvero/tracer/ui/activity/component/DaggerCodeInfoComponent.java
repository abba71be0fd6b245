/*
 * Implements CodeInfoComponent. A Builder must receive a CodeInfoPresenterModule before build.
 * initialize then wires a cached view provider into the presenter factory, and
 * getCodeInfoPresenter asks that factory for a presenter each time it is called.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.module.CodeInfoPresenterModule;
import com.solvero.tracer.ui.activity.module.CodeInfoPresenterModule_ProvideCodeInfoViewFactory;
import com.solvero.tracer.ui.activity.presenter.CodeInfoPresenter;
import com.solvero.tracer.ui.activity.presenter.CodeInfoPresenter_Factory;
import com.solvero.tracer.ui.activity.view.ICodeInfo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCodeInfoComponent implements CodeInfoComponent {
    private Provider<ICodeInfo.View> provideCodeInfoViewProvider;

    private Provider<CodeInfoPresenter> codeInfoPresenterProvider;

    private DaggerCodeInfoComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck memoizes the module's view, so it is created at most once per component,
        // even under concurrent calls.
        this.provideCodeInfoViewProvider =
                DoubleCheck.provider(
                        CodeInfoPresenterModule_ProvideCodeInfoViewFactory.create(
                                builder.codeInfoPresenterModule));

        // The presenter provider is not wrapped in DoubleCheck, so this component adds no caching
        // of presenters.
        this.codeInfoPresenterProvider = CodeInfoPresenter_Factory.create(provideCodeInfoViewProvider);
    }

    @Override
    public CodeInfoPresenter getCodeInfoPresenter() {
        return codeInfoPresenterProvider.get();
    }

    public static final class Builder {
        private CodeInfoPresenterModule codeInfoPresenterModule;

        private Builder() {
        }

        public CodeInfoComponent build() {
            // Fails fast when the module was never set, since the view provider reads from it.
            if (codeInfoPresenterModule == null) {
                throw new IllegalStateException(CodeInfoPresenterModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerCodeInfoComponent(this);
        }

        public Builder codeInfoPresenterModule(CodeInfoPresenterModule codeInfoPresenterModule) {
            // checkNotNull rejects null at set time, so the null check in build only catches a
            // module that was never passed.
            this.codeInfoPresenterModule = Preconditions.checkNotNull(codeInfoPresenterModule);
            return this;
        }

    }
}
