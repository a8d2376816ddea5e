/*
 * Implements the compiler's component-registrar hook by passing the configuration and project
 * straight to the Android synthetic plugin's view-extension registration, so synthetic view access
 * keeps compiling.
 */
package org.bridato.build.kae;

import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.com.intellij.mock.MockProject;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/** Registers the synthetic-view extensions without the "no longer supported" error of Kotlin 1.8+. */
public class KaeViewsRegistrar implements ComponentRegistrar {
    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, false, project);
    }
}
