/*
 * Declares the single method that injects dependencies into an IncomingCallActivity.
 */
package com.aldavio.velrilix.pushnotification;

public interface IncomingCallActivity_GeneratedInjector {
  void injectIncomingCallActivity(IncomingCallActivity incomingCallActivity);
}
