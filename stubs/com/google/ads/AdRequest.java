/*
 * Stand-in for the ad SDK's request (com.google.ads.AdRequest): an empty value handed to
 * AdView.loadAd. No ad service is rebuilt here.
 */
package com.google.ads;

public class AdRequest {
}
