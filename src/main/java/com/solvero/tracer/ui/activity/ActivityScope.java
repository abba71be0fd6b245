/*
 * JSR-330 scope annotation, retained at runtime, used to tag components and their scoped bindings.
 */
package com.solvero.tracer.ui.activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
