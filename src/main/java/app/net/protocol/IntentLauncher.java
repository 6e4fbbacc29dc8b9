/*
 * Starts whatever object g.a receives as an Intent, for a result with request code 10000, on the
 * controller's activity.
 */
package app.net.protocol;

import android.content.Intent;

import b.b.b.a.m.g;

public class IntentLauncher implements g {
  @Override
  public void a(Object intent) {
    controller.activity.startActivityForResult((Intent) intent, 10_000);
  }

  public IntentLauncher(Settings controller) {
    this.controller = controller;
  }

  public final Settings controller;
}
