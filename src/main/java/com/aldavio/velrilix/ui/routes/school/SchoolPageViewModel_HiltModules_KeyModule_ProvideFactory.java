/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, with the single stateless factory instance
 * held in a nested class.
 */
package com.aldavio.velrilix.ui.routes.school;

import dagger.internal.Factory;

public final class SchoolPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static SchoolPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // InstanceHolder is initialized by the JVM once, on first use, so each call returns the
        // same factory.
        return SchoolPageViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SchoolPageViewModel_HiltModules.KeyModule.provide();
    }

    private static final class InstanceHolder {
        private static final SchoolPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchoolPageViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
