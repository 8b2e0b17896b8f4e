/*
 * Stand-in for the Facebook SDK's ProfilePictureView: a view that draws a plain placeholder in
 * place of the user's picture.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {
    public static final int SMALL = -2;

    private String profileId;

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(59, 89, 152));
    }

    /**
     * The size is ignored here, unlike the SDK.
     */
    public void setPresetSize(int sizeType) {
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
