/*
 * Stand-in for the AppLovin MAX SDK's MaxAd, which the game does not read.
 */
package com.applovin.mediation;

public interface MaxAd {
}
