/*
 * An ImageView whose measured height is set to its measured width.
 */
package com.torvetro.teddybearsstickers;

import android.content.Context;
import android.widget.ImageView;

/**
 * A grid cell: as tall as it is wide.
 */
public class SquaredImageView extends ImageView {
    public SquaredImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Whatever height the parent allowed, the height becomes the width, so cells stay square.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
