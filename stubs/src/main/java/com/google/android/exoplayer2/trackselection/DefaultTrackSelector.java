// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2, not served by any registry): the default track selector.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public TrackSelection.Factory getAdaptiveTrackSelectionFactory() {
        return adaptiveTrackSelectionFactory;
    }
}
