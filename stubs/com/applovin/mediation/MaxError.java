/*
 * Stand-in for the AppLovin MAX SDK's MaxError, which the game does not read.
 */
package com.applovin.mediation;

public interface MaxError {
}
