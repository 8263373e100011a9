/*
 * Receives the access token that AppTokenLoader reads from the assets file.
 */
package com.selbelia;

public interface TokenCallback {
  void onTokenLoaded(String token);
}
