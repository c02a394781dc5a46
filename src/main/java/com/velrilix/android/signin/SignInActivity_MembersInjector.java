/*
 * Sets SignInActivity's signInConfig field from a provider. injectMembers resolves the provider
 * and delegates to the static injectSignInConfig, which writes the field directly.
 */
package com.velrilix.android.signin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<SignInConfig> signInConfigProvider;

  public SignInActivity_MembersInjector(Provider<SignInConfig> signInConfigProvider) {
    this.signInConfigProvider = signInConfigProvider;
  }

  public static MembersInjector<SignInActivity> create(
      Provider<SignInConfig> signInConfigProvider) {
    return new SignInActivity_MembersInjector(signInConfigProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    injectSignInConfig(instance, signInConfigProvider.get());
  }

  public static void injectSignInConfig(SignInActivity instance, SignInConfig signInConfig) {
    // Writes straight to the field, so signInConfig must not be private and stays unset until
    // injection runs.
    instance.signInConfig = signInConfig;
  }
}
