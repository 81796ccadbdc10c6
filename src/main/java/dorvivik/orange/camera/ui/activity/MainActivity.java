/*
 * Runs the camera screen. It creates the CameraView only once the needed runtime permissions are
 * held, adds it to the container, and then drives it from the buttons, from filter taps delivered
 * through EventBus, and from the lifecycle: start in onResume, stop in onPause. Captured bytes are
 * saved through AlbumManager on a background thread that is created on first use, and afterwards
 * the album button's thumbnail is refreshed on the main thread. The flash choice is stored in
 * Prefs under one key and read back in initData. Most camera calls check cameraView for null,
 * because it stays null until permissions are granted.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.base.activity.BaseActivity;
import dorvivik.orange.base.glide.ImageLoader;
import dorvivik.orange.base.util.Prefs;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.adapter.FilterBinder;
import dorvivik.orange.camera.fun.holder.SizeItemHolder;
import dorvivik.orange.camera.fun.filter.OesFilterList;
import dorvivik.orange.camera.fun.transform.RoundedBitmapTransform;
import dorvivik.orange.camera.opengl.album.AlbumManager;
import dorvivik.orange.camera.opengl.camera.CameraView;
import dorvivik.orange.camera.widget.RoundImageView;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import sdk.plugin.core.ActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
{
	/**
	 * hasPermissions checks this set and askPermissions requests it; every entry must be held
	 * before startCamera is reached from initData, onActivityResult or onResume.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE};

	OesFilterList		filterManager;
	@BindView(R.id.main_lv_filter)
	RecyclerView		mListFilter;

	@BindView(R.id.main_layout_container_cameraView)
	FrameLayout			mLayoutContainer;

	@BindView(R.id.main_btn_switch)
	ImageButton			mBtnSwitch;
	@BindView(R.id.main_btn_flash)
	ImageButton			mBtnFlash;
	@BindView(R.id.main_btn_album)
	RoundImageView		mBtnAlbum;

	private AlbumManager		albumManager;

	CameraView			cameraView;

	FilterBinder		filterAdapter;

	private Handler	backgroundHandler;

	@Override
	@OnClick({ R.id.main_btn_switch, R.id.main_btn_flash, R.id.main_btn_album, R.id.main_btn_capture })
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.main_btn_switch:
				switchCamera();
				break;
			case R.id.main_btn_flash:
				// The flag is toggled and stored before it is applied, so initData restores the
				// user's last choice on the next launch.
				flashOn = !flashOn;
				Prefs.getInstance().put("SHARE_KEY_FLASH_STATUS", flashOn);
				updateFlash();
				break;
			case R.id.main_btn_album:
				startActivity(new Intent(MainActivity.this, PhotoAlbumActivity.class));
				break;
			case R.id.main_btn_capture:
				if(cameraView != null)
				{
					cameraView.takePicture(cameraView.getCaptureConfig());
				}
				break;
		}
	}

	private void switchCamera()
	{
		if(cameraView != null)
		{
			// Facing is treated as two values: 0 becomes 1, and any other value becomes 0.
			cameraView.setFacing(cameraView.getFacing() == 0 ? 1 : 0);
		}
	}

	private boolean	flashOn	= false;

	@Override
	protected void onSetup(Bundle savedInstanceState)
	{
		super.onSetup(savedInstanceState);
		setFullScreen();
		setTitleBarVisible(false);
	}

	@Override
	protected void initData()
	{
		// The request code 273 is checked again in onActivityResult to recognise the return to
		// this screen.
		if(hasPermissions(PERMISSIONS)) {
			startCamera();
		} else {
			askPermissions(273, PERMISSIONS);
		}
		setupFilterList();

		// Defaults to false when nothing is stored. updateFlash returns early while cameraView is
		// null, so without permissions neither the camera nor the icon is updated here.
		flashOn = (Boolean) Prefs.getInstance().get("SHARE_KEY_FLASH_STATUS", false);
		updateFlash();
	}

	private void setupFilterList()
	{
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mListFilter.setLayoutManager(linearLayoutManager);
		filterAdapter = new FilterBinder(this, R.layout.item_camera_filter_view);
		mListFilter.setAdapter(filterAdapter);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFilterClick(SizeItemHolder filterItemHolder)
	{
		// Needs cameraView, which stays null until startCamera has run; until then a tap does nothing.
		if(cameraView != null)
		{
			cameraView.setFilter(filterItemHolder.getFilterItem());
		}
	}

	private void updateFlash()
	{
		// The early return also skips the icon change, so mBtnFlash only follows flashOn once a
		// camera view exists.
		if(cameraView == null)
		{ return; }
		if(flashOn) {
			cameraView.setFlash(1);
			mBtnFlash.setImageResource(R.drawable.ic_flashlight);
		} else {
			cameraView.setFlash(0);
			mBtnFlash.setImageResource(R.drawable.ic_flashlight_forbid);
		}
	}

	private void refreshFilter()
	{
		// filterAdapter is created in setupFilterList, so that method must have run before this
		// one is called.
		filterAdapter.setItems(filterManager.getFilters());
		filterAdapter.notifyDataSetChanged();
	}

	private Handler getBackgroundHandler()
	{
		// The thread is created on first use and then reused, so saves and thumbnail refreshes run
		// one after another in the order they were posted.
		if(backgroundHandler == null) {
			HandlerThread thread = new HandlerThread("background");
			thread.start();
			backgroundHandler = new Handler(thread.getLooper());
		}
		return backgroundHandler;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back moves the task to the background instead of finishing, so the activity and its
		// camera view are kept.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void bindHelper()
	{
		ActivityHelper.attach(this);
	}

	private void startCamera()
	{
		// Each call builds a new CameraView, fills the container with it and registers the capture
		// callback. It does not start the camera; onPermissionsGranted and onResume do that.
		bindHelper();
		cameraView = new CameraView(this);
		mLayoutContainer.addView(cameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		cameraView.addCallback(new CameraView.Callback()
		{
			@Override
			public void onCameraOpened(CameraView cameraView)
			{
				super.onCameraOpened(cameraView);
			}

			@Override
			public void onCameraClosed(CameraView cameraView)
			{
				super.onCameraClosed(cameraView);
			}

			@Override
			public void onPictureTaken(CameraView cameraView, byte[] data)
			{
				super.onPictureTaken(cameraView, data);
				// The save runs off the main thread. It relies on albumManager, which initViews
				// sets.
				getBackgroundHandler().post(new Runnable()
				{
					@Override
					public void run()
					{
						albumManager.savePhotoBytes(data);
					}
				});
				// Queued on the background thread after the save above, then run on the main
				// thread because it touches mBtnAlbum.
				getBackgroundHandler().post(new Runnable()
				{
					@Override
					public void run()
					{
						runOnUiThread(MainActivity.this::loadAlbumThumbnail);
					}
				});
			}
		});
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_main;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Balances the register call in initViews.
		EventBus.getDefault().unregister(this);
		ActivityHelper.release();
		// Saves already queued still run before the thread ends.
		if(backgroundHandler != null)
		{
			backgroundHandler.getLooper().quitSafely();
		}
	}

	@Override
	protected void initViews()
	{
		EventBus.getDefault().register(this);
		AlbumManager.init(this);
		albumManager = AlbumManager.getInstance();
		filterManager = new OesFilterList();
		refreshFilter();
		// Shows the first photo from AlbumManager on the album button; if getFirstPhotoPath
		// returns null, the button is left unchanged.
		loadAlbumThumbnail();
	}

	@Override
	protected void onPermissionsGranted(int requestCode)
	{
		super.onPermissionsGranted(requestCode);
		startCamera();
		// The camera is started explicitly here because onResume may already have run while
		// cameraView was still null.
		cameraView.start();
	}

	@Override
	protected void onPermissionsDenied(int requestCode)
	{
		super.onPermissionsDenied(requestCode);
		// A denial asks again at once with the same code, so the prompt repeats until the
		// permissions are granted.
		askPermissions(requestCode, PERMISSIONS);
	}

	@Override
	protected void onPermissionsResult(int requestCode)
	{
		super.onPermissionsResult(requestCode);
		openPermissionSettings(requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// On return with code 273 the permissions are checked again, and the code either starts
		// the camera or asks again.
		if(requestCode == 273) {
			if(hasPermissions(PERMISSIONS)) {
				startCamera();
			} else {
				askPermissions(requestCode, PERMISSIONS);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The camera is started only when permissions are held and startCamera has already created
		// the view.
		if(hasPermissions(PERMISSIONS)) {
			if(cameraView != null)
			{
				cameraView.start();
			}
		}

	}

	public void loadAlbumThumbnail()
	{
		String photoPath = albumManager.getFirstPhotoPath();
		if(photoPath != null) {
			// The image is loaded into mBtnAlbum through a RoundedBitmapTransform built with the
			// value 5.
			ImageLoader.with(this).load(photoPath).transform(new RoundedBitmapTransform(this, 5)).into(mBtnAlbum);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(cameraView != null)
		{
			// Stops the camera that onResume or onPermissionsGranted started, so it is released
			// while the screen is not in front.
			cameraView.stop();
		}
	}
}
