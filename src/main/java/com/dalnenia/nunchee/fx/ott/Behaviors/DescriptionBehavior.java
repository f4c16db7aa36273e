/*
 * Positions and sizes a child view from a Toolbar dependency's Y coordinate inside a
 * CoordinatorLayout. On each toolbar change, maybeInitProperties fills any geometry field that is
 * still zero from the live views, then onDependentViewChanged turns the toolbar's Y into a
 * fraction of its first-seen Y. Above a derived change point the child keeps its start size and X
 * while its centre moves between the start and final Y. Below that point it also shrinks toward
 * the final height and slides toward the custom final X. The first callback fixes the reference
 * values, so it must arrive with the toolbar in its starting place.
 */
package com.dalnenia.nunchee.fx.ott.Behaviors;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

//-- handling described header, moves and resizes the view as the toolbar scrolls.
public class DescriptionBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "RelativeBehavior";

    private static final int EXTRA_FINAL_AVATAR_PADDING = 80;
    private static final float MIN_AVATAR_PERCENTAGE_SIZE = 0.3f;

    //Provided values
    private Context mContext;

    //Initial position
    private float mStartYPosition;

    //Initial x position
    private float mStartXPosition;

    //Final position
    private float mFinalYPosition;

    //Final x position
    private float mFinalXPosition;

    //Initial height
    private float mStartHeight;

    //Final height
    private float mFinalHeight;

    private float mStartToolbarPosition;
    private float mFinalLeftAvatarPadding;
    private float mStartPosition;

    /**
     * Expanded fraction below which the child shrinks; derived on the first callback from the
     * measured geometry.
     */
    private float mChangeBehaviorPoint;

    private float mAvatarMaxSize;


    //final width
    private float mFinalWidth;

    //custom initial toolbar position
    private float mCustomStartToolbarPosition;

    //custom initial size
    private float mCustomStartHeight;
    /**
     * Width restored above the change point, and the base of the width-to-height ratio when
     * changeWidth is set.
     */
    private float mCustomStartWidth;

    //custom X Position
    private float mCustomStartXPosition;
    //custom Y Position
    private float mCustomStartYPosition;

    //final x Position
    private float mCustomFinalXPosition = 0;

    //final y Position
    private float mCustomFinalYPosition;

    //variable to define if we should change width or not
    private boolean changeWidth;

    /**
     * Sizes and positions arrive in dp and are stored through Utilities.convertDpToPixel.
     * startHeight goes to mCustomStartHeight, so mStartHeight is still measured from the child on
     * the first callback.
     */
    public DescriptionBehavior(Context context, float startYPosition, float finalYPosition,
                               float startToolbarPosition, float startHeight, float finalHeight, float finalWidth,
                               float startWidth, float finalXPosition, float startXPosition, boolean changeWidth) {

        mContext = context;
        mFinalYPosition = Utilities.convertDpToPixel(finalYPosition);
        mStartYPosition = Utilities.convertDpToPixel(startYPosition);
        mCustomStartToolbarPosition = Utilities.convertDpToPixel(startToolbarPosition);
        mCustomStartHeight = Utilities.convertDpToPixel(startHeight);
        mFinalHeight = Utilities.convertDpToPixel(finalHeight);
        mFinalWidth = Utilities.convertDpToPixel(finalWidth);
        mCustomStartWidth = Utilities.convertDpToPixel(startWidth);
        mCustomFinalXPosition = Utilities.convertDpToPixel(finalXPosition);
        mCustomStartXPosition = Utilities.convertDpToPixel(startXPosition);
        this.changeWidth = changeWidth;
        init();
        mFinalLeftAvatarPadding = 24f;
    }

    /**
     * Inflation path: attributes are read as pixel dimensions that default to 0, which
     * maybeInitProperties treats as unset. With null attrs nothing is read, and changeWidth stays
     * false rather than taking the attribute default of true.
     */
    public DescriptionBehavior(Context context, AttributeSet attrs) {

        mContext = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            mFinalYPosition = a.getDimension(R.styleable.AvatarImageBehavior_finalYPosition, 0);
            mStartYPosition = (int) a.getDimension(R.styleable.AvatarImageBehavior_startYPosition, 0);
            mCustomStartToolbarPosition = a.getDimension(R.styleable.AvatarImageBehavior_startToolbarPosition, 0);
            mCustomStartHeight = a.getDimension(R.styleable.AvatarImageBehavior_startHeight, 0);
            mFinalHeight = a.getDimension(R.styleable.AvatarImageBehavior_finalHeight, 0);
            mFinalWidth = a.getDimension(R.styleable.AvatarImageBehavior_finalWidth, 0);
            mCustomStartWidth = a.getDimension(R.styleable.AvatarImageBehavior_startWidth, 0);
            mCustomFinalXPosition = a.getDimension(R.styleable.AvatarImageBehavior_finalXPosition, 0);
            mCustomStartXPosition = a.getDimension(R.styleable.AvatarImageBehavior_startXPosition, 0);
            changeWidth = a.getBoolean(R.styleable.AvatarImageBehavior_changeWidth, true);
            a.recycle();

        }
        init();
        mFinalLeftAvatarPadding = 24f;
    }

    private void init() {
        bindDimensions();

    }

    private void bindDimensions() {
        mAvatarMaxSize = 333f;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only a Toolbar sibling triggers onDependentViewChanged.
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        // Has to run first, since the fields read below stay 0 until the views are measured.
        maybeInitProperties(child, dependency);
        int maxScrollDistance = (int)mStartToolbarPosition;

        /**
         * Detect scroll position
         */
        float heightToToolbarPosition = dependency.getY();
        // Float over int: 1 at the first-seen toolbar Y and 0 at Y 0, so a toolbar at 150 against
        // a start of 300 gives 0.5. A start Y of 0 gives Infinity or NaN rather than an exception.
        float expandedPercentageFactor = heightToToolbarPosition / maxScrollDistance;


        /**
         * Detect the change point
         */
        if(expandedPercentageFactor < mChangeBehaviorPoint) {


            /**
             * Sin multiplicar esto es lo que se mueve Y mientras va bajando();
             */
            float heightFactor = (mChangeBehaviorPoint - expandedPercentageFactor) / mChangeBehaviorPoint;

            // Shrinking branch. heightFactor climbs from 0 at the change point to 1 at fraction 0;
            // a point of 0.2 and a fraction of 0.1 give 0.5. This offset keeps the child's centre
            // on the start-to-final Y line, using its current height halved in integer pixels.
            float distanceToScroll = child.getHeight()/2 + (mStartYPosition - mFinalYPosition) * (1f- expandedPercentageFactor);
            float distanceXToSubtract = mCustomStartXPosition;


            //Check see whether the final position x is different than the starting point
            //Also make sure not to go back if we cross the point
            if(mCustomStartXPosition != mCustomFinalXPosition)
            {
                // Only when start and final X differ, X drops by start X times heightFactor and
                // stops at the final X. Start 100, final 40 and heightFactor 0.5 give 50, while
                // 0.8 gives 20, which is raised to 40.
                distanceXToSubtract = distanceXToSubtract - (mCustomStartXPosition * heightFactor);
                if( distanceXToSubtract <= mCustomFinalXPosition)
                {
                    distanceXToSubtract = mCustomFinalXPosition;
                }
            }

            Log.d(TAG, " distanceXToSubtract " + distanceXToSubtract + " heightFactor " + heightFactor);
            Log.d(TAG, "distanceYToSubtract " + distanceToScroll);


            child.setX(distanceXToSubtract);
            child.setY(mStartYPosition - distanceToScroll);


            //Check max height
            float heightToSubtract = ((mStartHeight - mFinalHeight) * heightFactor);

            float widthToSubtract = ((mFinalWidth - mFinalWidth) * heightFactor);

            // Height runs linearly from mStartHeight to mFinalHeight: 200 and 100 with
            // heightFactor 0.5 give 150.
            float height = mStartHeight - heightToSubtract;
            float width;

            if(changeWidth)
            {
                // Width keeps the start aspect ratio, rounded: a start width of 300 over a start
                // height of 200 is 1.5, so a height of 150 gives 225.
                float ratio = (mCustomStartWidth/mStartHeight);
                height = mStartHeight - heightToSubtract;
                width = Math.round(ratio*height);
            }
            else
            {
                width = mCustomStartWidth;
            }

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            // Both sizes are truncated to whole pixels before setLayoutParams requests a new
            // layout.
            lp.width = (int) width;
            lp.height = (int) height;
            child.setLayoutParams(lp);


        }
        else
        {
            // Above the change point the same centre line is used, with the remembered start
            // height because the size is reset to it below. Start Y 400, final Y 100, height 200
            // and fraction 1 give an offset of 100 and a Y of 300.
            float distanceToScroll = mStartHeight/2 + (mStartYPosition - mFinalYPosition) * (1f- expandedPercentageFactor);
            float distanceXToSubtract = mCustomStartXPosition;

            if(mCustomStartXPosition != mCustomFinalXPosition) {
                //Case = increasing, need to sum distances
                distanceXToSubtract = (mCustomStartXPosition * expandedPercentageFactor);
                int xDif = (distanceXToSubtract < mCustomFinalXPosition) ? -1 : ((distanceXToSubtract == mCustomFinalXPosition) ? 0 : 1);

            }

            // X and size go back to the custom start values, so scrolling back past the change
            // point undoes the shrink.
            child.setX(mCustomStartXPosition);
            child.setY(mStartYPosition - distanceToScroll);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            lp.width = (int) mCustomStartWidth;
            lp.height = (int) mStartHeight;
            child.setLayoutParams(lp);
        }
        return true;
    }



    /**
     * Lazy init of required values
     */
    private void maybeInitProperties(View child, View dependency) {
        // Each field is filled only while it is still 0, so a zero or missing configured value
        // means measure it from the views, and a measurement of 0 is retried on the next callback.
        if(mStartYPosition == 0) {
            mStartYPosition = (int) dependency.getY();
        }
        if(mFinalYPosition == 0) {
            mFinalYPosition = dependency.getHeight() / 2;
        }
        if(mStartHeight == 0) {
            mStartHeight = child.getHeight();
        }
        if(mStartXPosition == 0)
        {
            mStartXPosition = (int)(child.getX() + (child.getWidth()/2));
        }
        if(mFinalXPosition == 0) {
            // AppCompat's action bar content inset plus half the final height.
            mFinalXPosition = mContext.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (int) mFinalHeight / 2;
        }
        if(mStartToolbarPosition == 0) {
            mStartToolbarPosition = dependency.getY();
        }

        if(mChangeBehaviorPoint == 0) {
            // Placed after the Y values are set because it divides by their gap. It is the
            // fraction at which the centre's remaining distance to the final Y equals half the
            // child's excess over the final height: height 200, final height 100, start Y 400 and
            // final Y 100 give 100 / 600, about 0.167.
            mChangeBehaviorPoint = (child.getHeight() - mFinalHeight) / (2f * (mStartYPosition - mFinalYPosition)) ;
        }
        if(mCustomFinalXPosition == 0) {
            mFinalXPosition = mContext.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (int) mFinalHeight / 2;
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns its pixel size, or 0
     * when getIdentifier finds no such resource.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
