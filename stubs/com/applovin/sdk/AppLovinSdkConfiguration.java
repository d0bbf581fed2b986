/*
 * Stand-in for the AppLovin MAX SDK's configuration, which the game does not read.
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
