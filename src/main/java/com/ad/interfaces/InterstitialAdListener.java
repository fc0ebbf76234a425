/*
 * Declares no methods, so an implementation has nothing to supply.
 */
package com.ad.interfaces;

public interface InterstitialAdListener {
}
