/*
 * Shows a live camera preview on a SurfaceView and reconfigures the camera whenever the surface
 * changes. The camera comes from the constructor, and the view registers itself as its holder's
 * callback, so the surface lifecycle drives everything. surfaceCreated starts the preview.
 * surfaceChanged stops it, applies orientation, sizes and flash through configureCameraParameters,
 * then restarts it. surfaceDestroyed stops and releases the camera. The static flash flag is read
 * on each reconfiguration, so a change takes effect at the next surface change; starting and
 * releasing are guarded by CameraActivity.cam_enabled, while surfaceChanged is not.
 */
package com.meldezo.datacollectorapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String LOG_TAG = "CameraPreviewSample";
	private static final String CAMERA_PARAM_ORIENTATION = "orientation";
	private static final String CAMERA_PARAM_LANDSCAPE = "landscape";
	private static final String CAMERA_PARAM_PORTRAIT = "portrait";

	SurfaceHolder mHolder;
	/**
	 * Shared by all instances and read in configureCameraParameters to choose FLASH_MODE_ON or
	 * FLASH_MODE_OFF.
	 */
	public static boolean flash;

	protected  Activity  mActivity;

	protected List<Camera.Size> mPreviewSizeList;
	protected List<Camera.Size> mPictureSizeList;

	protected Camera.Size mPreviewSize;
	protected Camera.Size mPictureSize;

	int w,h;final Camera camera;

	/**
	 * The context is cast to Activity, so it must be one; the activity is later used for the
	 * display rotation and the resource configuration.
	 */
	Preview(Context context,Camera cam) {
		super(context);
		mActivity = (Activity) context;
		
		camera = cam;
		
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);


		
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// If your preview can change or rotate, take care of those events here.
		// Make sure to stop the preview before resizing or reformatting it.
		Log.d( "", "frm preview,flash : "+flash);
		if (mHolder.getSurface() == null) {
			// preview surface does not exist
			return;
		}else{

			// Stopping first lets the sizes and parameters below be changed while no frames are
			// being delivered.
			try {
                camera.stopPreview();
            } catch (Exception e) {
                // ignore: tried to stop a non-existent preview
            	Log.d( "", "frm stoppreview of preview: "+e.getCause());
            }

            // set preview size and make any resize, rotate or
            // reformatting changes here

            // start preview with new settings
            try {
            	Camera.Parameters cameraParams = camera.getParameters();
                boolean portrait = isPortrait();

                configureCameraParameters(cameraParams, portrait);
                // A NullPointerException from the parameter work above goes to the outer handler,
                // which only logs it, and the preview then stays stopped.
                try {
                    camera.setPreviewDisplay(mHolder);
                    camera.startPreview();

                } catch (IOException e) {
                	Log.d("", "frm setpreview of preview: "+e.getCause());

                }
            }catch(NullPointerException e){
            	Log.d( "","frm camera params of preview: "+e.getCause());
            }


		}
		
	}

	public void surfaceCreated(SurfaceHolder holder) {
		
		try {
			// The preview starts only when a camera was given and CameraActivity.cam_enabled is
			// set; any exception is swallowed.
			if(camera!=null&&CameraActivity.cam_enabled){
				
				camera.setPreviewDisplay(mHolder);
				camera.startPreview();
			}
			
			
		} catch (Exception e) {
			// preview start failures are ignored here
		}
	}
	public void draw(Canvas canvas) {

		} 
	/**
	 * The finally block releases the camera even when stopPreview throws, so this view cannot use
	 * the camera afterwards.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (CameraActivity.cam_enabled) {
		
		try {
			camera.stopPreview();
		
		} catch (NullPointerException e) {
			Log.d( "", "frm surface destroyed:null in camera" );
		} finally {
			camera.release();
		}
		Log.d("Camera", "frm surface destroyed: ");
		
		}
	}

	protected  void configureCameraParameters(Camera.Parameters cameraParams,
			boolean portrait) {
		// Before API 8, orientation is passed as the "orientation" parameter string; from API 8
		// on, setDisplayOrientation is used instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){ // android-7
			if (portrait) {
				cameraParams.set(CAMERA_PARAM_ORIENTATION,
						CAMERA_PARAM_PORTRAIT);
			} else {
				cameraParams.set(CAMERA_PARAM_ORIENTATION,
						CAMERA_PARAM_LANDSCAPE);
			}
		}else { // android-8
			final Display display = mActivity
					.getWindowManager()
					.getDefaultDisplay();
			
			int angle;
			// Maps display rotation to preview rotation: ROTATION_0 gives 90 degrees, ROTATION_90
			// gives 0, ROTATION_180 gives 270, and ROTATION_270 gives 180; any other value falls
			// back to 90.
			switch (display.getRotation()) {
			case Surface.ROTATION_0:
				angle = 90;
				break;
			case Surface.ROTATION_90:
				angle = 0;
				break;
			case Surface.ROTATION_180:
				angle = 270;
				break;
			case Surface.ROTATION_270:
				angle = 180;
				break;
			default:
				angle = 90;
				break;
			}
			Log.v(LOG_TAG, "angle: "+angle);
			camera.setDisplayOrientation(angle);		
		}
		List<Camera.Size> listSize;

		// the last supported picture size is used for the picture, and for the preview when it is
		// also a supported preview size; else the last supported preview size is used
		listSize = cameraParams.getSupportedPictureSizes();
		List<Camera.Size> previewSizes = cameraParams.getSupportedPreviewSizes();
		// Each pass overwrites both fields, so only the final entry counts. For example, with
		// picture sizes [640x480, 1280x720] and preview sizes [320x240, 640x480], the last pass
		// sees 1280x720, which is not a preview size, so the preview becomes 640x480 and the
		// picture 1280x720. Camera.Size equality compares width and height.
		for (int i = 0; i < listSize.size(); i++) {
			Camera.Size x = listSize.get(i);
			mPreviewSize = previewSizes.contains(x) ? x : previewSizes.get(previewSizes.size() - 1);
			mPictureSize = x;
		}
		
		cameraParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
		cameraParams.setPictureSize(mPictureSize.width, mPictureSize.height);

		if (flash) {
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
		} else {
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		}

		// None of the changes made to cameraParams above take effect until they are written back
		// here.
		camera.setParameters(cameraParams);

	}

	public boolean isPortrait() {
		// Reads the resource configuration, not the display rotation that the API 8 branch uses.
		boolean portrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		Log.d( "", "frm preview,isPortrait : "+portrait);
		return portrait;
	}

	
	
}
