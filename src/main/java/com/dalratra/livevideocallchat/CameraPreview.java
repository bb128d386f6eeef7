/*
 * Keeps one Camera's preview drawn on this view's surface: the constructor registers the view for
 * its holder's callbacks, and both surface creation and resizing rerun refreshCamera on the stored
 * camera, so the preview restarts at the new surface size.
 */
package com.dalratra.livevideocallchat;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows an opened camera's preview on this view's surface. refreshCamera moves the preview to
 * another opened camera.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final SurfaceHolder mHolder;
    private Camera mCamera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        refreshCamera(mCamera);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera(mCamera);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void refreshCamera(Camera camera) {
        mCamera = camera;
        try {
            // The display is reattached while the preview is stopped; an IOException or
            // RuntimeException from any step is only logged and skips the steps after it.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.d("CameraPreview", "Error starting camera preview", e);
        }
    }
}
