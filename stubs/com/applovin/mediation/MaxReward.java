/*
 * Stand-in for the AppLovin MAX SDK's MaxReward, which the game does not read.
 */
package com.applovin.mediation;

public interface MaxReward {
}
