/*
 * Interface that ActivityC implements to inject dependencies into a MainActivity.
 */
package com.google.jetstream;

import ge.vtv.tv.MainActivity;

public abstract interface MainActivity_GeneratedInjector {
  public abstract void injectMainActivity(MainActivity mainActivity);
}
