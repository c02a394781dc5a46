/*
 * Declares the injection entry point that fills a SignInActivity's injected members.
 */
package com.velrilix.android.signin;

public interface SignInActivity_GeneratedInjector {
    void injectSignInActivity(final SignInActivity value);
}
