/*
 * Shows full-screen photos in a pager. It opens on the list and position sent by the album screen,
 * and a "position/total" counter follows page changes. Each photo gets its own PhotoView, and the
 * one at the starting position gets the "image" transition name that the album screen uses. Delete
 * removes the current photo through AlbumManager and from the adapter; edit opens
 * PhotoEditActivity with the current photo's path.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.base.activity.BaseActivity;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.adapter.PhotoPagerAdapter;
import dorvivik.orange.camera.bean.ViewerItem;
import dorvivik.orange.camera.opengl.album.AlbumManager;
import dorvivik.orange.camera.opengl.album.Photo;
import dorvivik.orange.camera.widget.AlbumViewPager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowserActivity extends BaseActivity
{

	@BindView(R.id.browser_viewpager)
	AlbumViewPager	mViewPager;

	@BindView(R.id.browser_top_bar)
	RelativeLayout	mLayoutTopBar;

	@BindView(R.id.browser_tv_info)
	TextView		mTvInfo;

	@BindView(R.id.browser_bottom_bar)
	LinearLayout	mLayoutBottomBar;

	private PhotoPagerAdapter	adapter;

	@OnClick({ R.id.browser_btn_back, R.id.browser_btn_delete, R.id.browser_btn_edit })
	public void onBtnClick(View v)
	{
		switch (v.getId()) {
			case R.id.browser_btn_back:
				onBackPressed();
				break;
			case R.id.browser_btn_delete:
				deletePhoto();
				break;
			case R.id.browser_btn_edit:
				editPhoto();
				break;
		}
	}

	private void editPhoto()
	{
		// With every photo deleted there is no page to edit.
		if(adapter.getCount() == 0)
		{ return; }
		Intent intent = new Intent(this, PhotoEditActivity.class);
		int curIndex = mViewPager.getCurrentItem();
		// The pager index is also the index into adapter.getPhotos().
		ViewerItem photoItem = adapter.getPhotos().get(curIndex);
		intent.putExtra("photo_path", photoItem.getPath());
		startActivity(intent);
	}

	@Override
	protected void initData()
	{
		StatusBarUtil.zoe(this);

		Intent intent = getIntent();

		// Defaults to the first page when no position was passed.
		int position = intent.getIntExtra("position", 0);

		ArrayList<Photo> list = intent.getParcelableArrayListExtra("list");
		List<ViewerItem> photoItems = new ArrayList<ViewerItem>();
		for(int i = 0; i < list.size(); i++)
		{
			PhotoView view = new PhotoView(this);
			photoItems.add(new ViewerItem(view, list.get(i).getPath()));
			// Only the starting page's view gets the transition name, so the shared-element
			// animation lands on the tapped photo.
			if(i == position) {
				ViewCompat.setTransitionName(view, "image");
			}
		}

		adapter = new PhotoPagerAdapter();
		adapter.setPhotos(photoItems);
		// Keeps up to five pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(position);
		// The counter is 1-based; for example, position 2 in a list of 10 shows "3/10".
		mTvInfo.setText(position + 1 + "/" + adapter.getCount());
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				mTvInfo.setText(position + 1 + "/" + adapter.getCount());
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onSetup(Bundle savedInstanceState)
	{
		super.onSetup(savedInstanceState);
		setTitleBarVisible(false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void deletePhoto()
	{
		// With no pages left there is no current item to look up.
		if(adapter.getCount() == 0)
		{ return; }
		int curIndex = mViewPager.getCurrentItem();
		ViewerItem photoItem = adapter.getPhotos().get(curIndex);
		// The page is removed from the pager only when AlbumManager reports success; otherwise
		// nothing changes.
		if(AlbumManager.getInstance().deletePhoto(photoItem.getPath())) {
			adapter.getPhotos().remove(curIndex);
			if(adapter.getCount() == 0) {
				mTvInfo.setText("No Photos");
			} else {
				// After removal the next photo takes the same index, so the counter keeps curIndex
				// + 1 with the new total; for example, deleting index 4 of 10 shows "5/9".
				mTvInfo.setText((curIndex + 1) + "/" + adapter.getCount());
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initViews()
	{

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_photo_browser;
	}
}
