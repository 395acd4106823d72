// Stand-in for com.smarteist.autoimageslider.SliderAnimations (smarteist autoimageslider, not
// served): the slide change HomeFragment picks.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    // The next slide slides in from the side it comes from.
    SIMPLETRANSFORMATION
}
