// Stand-in for the AppNexus Mobile SDK 4.8 (com.appnexus.opensdk; not served by any registry): the kind of a banner's transition.
package com.appnexus.opensdk.transitionanimation;

public enum TransitionType {
    NONE, PUSH, REVEAL, MOVEIN, FADE
}
