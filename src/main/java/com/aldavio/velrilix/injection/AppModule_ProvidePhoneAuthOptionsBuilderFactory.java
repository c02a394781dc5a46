/*
 * Produces a PhoneAuthOptions.Builder by fetching FirebaseAuth from its provider and giving it to
 * the module's providePhoneAuthOptionsBuilder. The factory holds only the module and that
 * provider, and every get call goes through the static helper.
 */
package com.aldavio.velrilix.injection;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePhoneAuthOptionsBuilderFactory implements Factory<PhoneAuthOptions.Builder> {
  private final AppModule module;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  public AppModule_ProvidePhoneAuthOptionsBuilderFactory(AppModule module,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    this.module = module;
    this.firebaseAuthProvider = firebaseAuthProvider;
  }

  @Override
  public PhoneAuthOptions.Builder get() {
    // FirebaseAuth is resolved on each call and the module is invoked again, so this factory keeps
    // no builder between calls.
    return providePhoneAuthOptionsBuilder(module, firebaseAuthProvider.get());
  }

  public static AppModule_ProvidePhoneAuthOptionsBuilderFactory create(AppModule module,
      Provider<FirebaseAuth> firebaseAuthProvider) {
    return new AppModule_ProvidePhoneAuthOptionsBuilderFactory(module, firebaseAuthProvider);
  }

  public static PhoneAuthOptions.Builder providePhoneAuthOptionsBuilder(AppModule instance,
      FirebaseAuth firebaseAuth) {
    // The module's builder must be non-null; a null return throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePhoneAuthOptionsBuilder(firebaseAuth));
  }
}
