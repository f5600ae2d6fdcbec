/*
 * Interface that SingletonC implements to inject dependencies into JetStreamApplication.
 */
package com.google.jetstream;

public abstract interface JetStreamApplication_GeneratedInjector {
  public abstract void injectJetStreamApplication(JetStreamApplication jetStreamApplication);
}
