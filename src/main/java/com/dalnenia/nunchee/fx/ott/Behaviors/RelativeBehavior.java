/*
 * Moves and resizes a RelativeLayout inside a CoordinatorLayout as a Toolbar sibling scrolls, so
 * the child shrinks toward a target height and X position while the toolbar rises. Start and
 * target sizes come either from dp arguments or from XML attributes, depending on which
 * constructor is used. On each toolbar change, onDependentViewChanged first lets
 * maybeInitProperties capture starting measurements once. It then derives an expansion factor from
 * the toolbar's current Y over its first Y and picks either a shrinking branch or a branch that
 * holds the start size. The captured fields are kept across calls, so one instance should serve
 * one child.
 */
package com.dalnenia.nunchee.fx.ott.Behaviors;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

public class RelativeBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {
    private static final String TAG = "RelativeBehavior";
    private static final float MIN_AVATAR_PERCENTAGE_SIZE = 0.3f;
    private static final int EXTRA_FINAL_AVATAR_PADDING = 80;
    private float mAvatarMaxSize;
    private float mFinalLeftAvatarPadding;
    private float mCustomFinalXPosition = 0;
    private float mStartPosition;
    private float mChangeBehaviorPoint;
    private int mFinalXPosition;
    private int mFinalYPosition;
    private int mStartXPosition;
    private int mStartYPosition;
    private int mStartHeight;
    private float mCustomStartXPosition;
    private float mCustomFinalYPosition;
    private float mCustomFinalHeight;
    private float mCustomStartHeight;
    private float mCustomStartYPosition;
    private float mCustomStartToolbarPosition;
    private float mCustomFinalWidth;
    private float mCustomStartWidth;
    private float mStartToolbarPosition;
    private Context mContext;
    private boolean changeWidth;

    /**
     * Builds the behavior in code, passing each size argument through Utilities.convertDpToPixel
     * before storing it; changeWidth keeps its false default here, so the shrinking branch always
     * keeps the start width.
     */
    public RelativeBehavior(Context context, float finalXPosition, float finalYPosition,
                            float startXPosition, float startYPosition,
                            float startToolBarPosition, float startHeight,
                            float finalHeight, float startWidth) {
        mContext = context;
        mCustomFinalYPosition = Utilities.convertDpToPixel(finalYPosition, mContext);
        mCustomStartXPosition = Utilities.convertDpToPixel(startXPosition, mContext);
        mCustomStartToolbarPosition = Utilities.convertDpToPixel(startToolBarPosition, mContext);
        mCustomStartHeight = Utilities.convertDpToPixel(startHeight, mContext);
        mCustomFinalHeight = Utilities.convertDpToPixel(finalHeight, mContext);
        mCustomStartWidth = Utilities.convertDpToPixel(startWidth, mContext);
        mCustomFinalXPosition = Utilities.convertDpToPixel(finalXPosition, mContext);
        init();
        mFinalLeftAvatarPadding = Utilities.convertDpToPixel(24, mContext);
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in an XML layout;
     * getDimension returns pixel values, each defaulting to 0.
     */
    public RelativeBehavior(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            TypedArray dependencyTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            mCustomFinalYPosition = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_finalYPosition, 0);
            mCustomStartYPosition = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_startYPosition, 0);
            mCustomStartToolbarPosition = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_startToolbarPosition, 0);
            mCustomStartHeight = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_startHeight, 0);
            mCustomFinalHeight = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_finalHeight, 0);
            mCustomFinalWidth = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_finalWidth, 0);
            mCustomStartWidth = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_startWidth, 0);
            mCustomFinalXPosition = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_finalXPosition, 0);
            mCustomStartXPosition = dependencyTypedArray.getDimension(R.styleable.AvatarImageBehavior_startXPosition, 0);
            // Unlike the code constructor, width scaling is on unless the attribute turns it off.
            changeWidth = dependencyTypedArray.getBoolean(R.styleable.AvatarImageBehavior_changeWidth, true);
            // The TypedArray is recycled once all reads are done; with null attrs every custom
            // size stays 0.
            dependencyTypedArray.recycle();
        }
        init();
        mFinalLeftAvatarPadding = 24;
    }

    private void init() {
        bindDimensions();
    }

    private void bindDimensions() {
        mAvatarMaxSize = 333;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // Only Toolbar siblings drive this behavior; CoordinatorLayout then calls
        // onDependentViewChanged whenever such a toolbar moves or resizes.
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // Captures start values and the threshold on the first call, once the child and toolbar
        // have been laid out and report real sizes.
        maybeInitProperties(child, dependency);

        int maxScrollDistance = (int) mStartToolbarPosition;

        // Ratio of the toolbar's current Y to its first Y: 1 at the start and falling toward 0 as
        // it rises, e.g. first Y 400 and current Y 100 give 0.25.
        float expandedPercentageFactor = dependency.getY() / maxScrollDistance;
        float distanceYToSubtract = dependency.getY();

        // Below the threshold the child shrinks; at or above it the child keeps its start size.
        if (expandedPercentageFactor < mChangeBehaviorPoint) {
            // 0 at the threshold and 1 when the toolbar reaches Y 0; a threshold of 0.5 with a
            // factor of 0.25 gives 0.5.
            float heightFactor = (mChangeBehaviorPoint - expandedPercentageFactor) / mChangeBehaviorPoint;
            float distanceXToSubtract = ((mStartYPosition - mFinalYPosition)
                    * (1f - expandedPercentageFactor)) + (child.getHeight() / 2);

            // Height loss is linear in heightFactor: a start of 300, a final of 100 and a factor
            // of 0.5 remove 100, leaving 200.
            float heightToSubtract = ((mStartHeight - mCustomFinalHeight) * heightFactor);

            float maxWidthToSubtract = mCustomFinalWidth;
            // Width follows the start aspect ratio: a start width of 600 over a height of 300
            // gives 2, so a height of 200 yields a width of 400.
            float ratioWidthHeight = mCustomStartWidth / mStartHeight;
            float widthToSubtract = Math.round(ratioWidthHeight * (mStartHeight - heightToSubtract));

            float xPos = mCustomStartXPosition;
            // X
            if (mCustomStartXPosition != mCustomFinalXPosition) {
                // X slides toward zero by heightFactor but is clamped at the final X: a start of
                // 100 with a factor of 0.5 gives 50, which is kept if above a final X of 20.
                float translatePos = xPos - (xPos * heightFactor);
                if (translatePos > mCustomFinalXPosition) {
                    xPos = translatePos;
                } else {
                    xPos = mCustomFinalXPosition;
                }
            }
            child.setX(xPos);
            // Y rises by the start-to-final Y gap scaled by (1 - factor), plus half the child's
            // current height.
            child.setY(mStartYPosition - distanceXToSubtract);

            float heightAvatar = mStartHeight - heightToSubtract;
            float widthAvatar = changeWidth ? widthToSubtract : mCustomStartWidth;
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = (int) widthAvatar;
            layoutParams.height = (int) heightAvatar;
            // Setting the params again requests a layout pass so the new width and height take
            // effect.
            child.setLayoutParams(layoutParams);
        } else {
            // Same Y formula as the shrinking branch, but using the custom final Y and half the
            // start height.
            float distanceXToSubtract = ((mStartYPosition - mCustomFinalYPosition)
                    * (1f - expandedPercentageFactor)) + (mStartHeight / 2);

            // X stays at its start position while expanded
            child.setX(mCustomStartXPosition);
            child.setY(mStartYPosition - distanceXToSubtract);
            float heightAvatar = mStartHeight;
            float widthAvatar = mCustomStartWidth;
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            layoutParams.width = (int) widthAvatar;
            layoutParams.height = (int) heightAvatar;
            child.setLayoutParams(layoutParams);
        }

        // True tells CoordinatorLayout that the child's size or position changed.
        return true;
    }

    /**
     * Zero marks a value as not yet captured, so a measurement that is really 0 is read again on
     * every call.
     */
    private void maybeInitProperties(RelativeLayout child, View dependency) {
        if (mStartYPosition == 0) {
            mStartYPosition = (int) (dependency.getY());
        }
        if (mFinalYPosition == 0) {
            mFinalYPosition = dependency.getHeight() / 2;
        }
        if (mStartHeight == 0) {
            mStartHeight = child.getHeight();
        }
        if (mStartXPosition == 0) {
            mStartXPosition = (int) (child.getX() + (child.getWidth() / 2));
        }
        if (mFinalXPosition == 0) {
            mFinalXPosition = mContext.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (int) mCustomFinalHeight / 2;
        }
        if (mStartToolbarPosition == 0) {
            mStartToolbarPosition = dependency.getY();
        }
        if (mChangeBehaviorPoint == 0) {
            // Factor at which shrinking begins: (child height - final height) / (2 * (start Y -
            // final Y)); e.g. 300, 100, 500 and 100 give 200 / 800 = 0.25.
            mChangeBehaviorPoint = (child.getHeight() - mCustomFinalHeight) / (2 * (mStartYPosition - mFinalYPosition));
        }
        if (mCustomFinalXPosition == 0) {
            mFinalXPosition = mContext.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material) + (int) mCustomFinalHeight / 2;
        }
    }

    /**
     * Looks up the platform's status bar height dimension by name and returns it in pixels, or 0
     * when no such resource exists.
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
