/*
 * An ImageView whose picture follows two stored inputs, the state and the local image names; the
 * constructor and both setters redraw through showState.
 */
package com.seldalor.float_window.ui;

import android.content.Context;
import android.widget.ImageView;

import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.constants.ResConstants;

/**
 * The float ball: an image that shows either the SDK's default button or the local images the
 * game module set.
 */
public class FloatView extends ImageView {

    public enum FloatState {
        /**
         * The SDK's own button image.
         */
        DEFAULT,
        /**
         * The first of the images given to setLocalImage.
         */
        LOCAL_IMAGE
    }

    private FloatState mState = FloatState.DEFAULT;
    private String[] mLocalImages;

    public FloatView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        showState();
    }

    public void setLocalImage(String[] drawableNames) {
        mLocalImages = drawableNames;
        showState();
    }

    public void setFloatState(FloatState state) {
        mState = state;
        showState();
    }

    private void showState() {
        String name = ResConstants.dlhm_uc_float_button_show;
        // LOCAL_IMAGE with a null or empty array falls back to the default button, and only the
        // first name is ever used.
        if (mState == FloatState.LOCAL_IMAGE && mLocalImages != null && mLocalImages.length > 0) {
            name = mLocalImages[0];
        }
        int id = ResourceUtils.getDrawableId(getContext(), name);
        // A name that resolves to no drawable gives id 0 and leaves the current image in place.
        if (id != 0) {
            setImageResource(id);
        }
    }
}
