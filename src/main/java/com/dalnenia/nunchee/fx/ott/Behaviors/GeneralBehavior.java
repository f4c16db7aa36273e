package com.dalnenia.nunchee.fx.ott.Behaviors;

import android.content.Context;

//-- behavior of the description header of the content detail: moves and resizes it as the toolbar scrolls (see DescriptionBehavior).
public class GeneralBehavior extends DescriptionBehavior {

    public GeneralBehavior(Context context, float startYPosition, float finalYPosition,
                           float startToolbarPosition, float startHeight, float finalHeight, float finalWidth,
                           float startWidth, float finalXPosition, float startXPosition, boolean changeWidth) {
        super(context, startYPosition, finalYPosition, startToolbarPosition, startHeight, finalHeight, finalWidth,
                startWidth, finalXPosition, startXPosition, changeWidth);
    }
}
