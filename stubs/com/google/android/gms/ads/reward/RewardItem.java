// Stand-in for Google Mobile Ads' RewardItem (ads SDK not served): the reward granted after a video.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
