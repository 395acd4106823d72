// Stand-in for com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
// (smarteist autoimageslider, not served): the indicator style HomeFragment picks.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    // The selected slide's dot is drawn stretched into a short bar.
    WORM
}
