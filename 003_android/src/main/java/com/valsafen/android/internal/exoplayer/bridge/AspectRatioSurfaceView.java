/*
 * A SurfaceView, centred in a FrameLayout, that sizes itself to keep the video's aspect ratio. The
 * player's video-size callback stores the dimensions and requests a new layout. onMeasure then
 * fits the largest box of that ratio inside the size offered by the parent.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

class AspectRatioSurfaceView extends SurfaceView {

    private final SimpleExoPlayer player;
    private int videoWidth;
    private int videoHeight;

    AspectRatioSurfaceView(Context context, SimpleExoPlayer player) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);

        this.player = player;
        this.player.addVideoListener(new SimpleExoPlayer.VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                AspectRatioSurfaceView.this.videoWidth = width;
                AspectRatioSurfaceView.this.videoHeight = height;
                // requestLayout makes onMeasure run again with the new dimensions, and invalidate
                // redraws.
                AspectRatioSurfaceView.this.requestLayout();
                AspectRatioSurfaceView.this.invalidate();
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes are zero until the first size callback, and the check also keeps the
        // divisions below from dividing by zero.
        if (videoHeight != 0 && videoWidth != 0) {
            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Fit to the width first: for an offered 1080 by 1920 and a 1920 by 1080 video, the
            // height is 1080*1080/1920 = 607, so the result is 1080 by 607 (integer division
            // truncates).
            int calculatedHeight = originalWidth * videoHeight / videoWidth;
            int finalWidth, finalHeight;
            // Too tall, so fit to the height instead: for an offered 1920 by 800 and a 1920 by
            // 1080 video, the width is 800*1920/1080 = 1422, so the result is 1422 by 800.
            if (calculatedHeight > originalHeight) {
                finalWidth = originalHeight * videoWidth / videoHeight;
                finalHeight = originalHeight;
            } else {
                finalWidth = originalWidth;
                finalHeight = calculatedHeight;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
        }

    }
}
