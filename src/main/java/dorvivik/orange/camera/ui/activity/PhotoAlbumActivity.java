/*
 * Shows album photos in a grid, with an edit mode for deleting several photos at once. A
 * background task reloads the photos on every onResume, wraps each path in a PhotoBean and hands
 * them to the adapter. Taps, long taps and selection changes arrive as EventBus events carrying
 * holder objects. The menu button toggles edit mode: entering it clears the selection and checks
 * every item, and leaving it after a delete removes the selected photos through AlbumManager. Back
 * leaves edit mode before it leaves the screen.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.base.activity.BaseActivity;
import dorvivik.orange.camera.R;
import dorvivik.orange.camera.adapter.PhotoBinder;
import dorvivik.orange.camera.bean.PhotoBean;
import dorvivik.orange.camera.fun.holder.IdViewHolder;
import dorvivik.orange.camera.fun.holder.IntHolder;
import dorvivik.orange.camera.fun.holder.PlaceholderHolder;
import dorvivik.orange.camera.opengl.album.AlbumManager;
import dorvivik.orange.camera.opengl.album.Photo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoAlbumActivity extends BaseActivity
{

	@BindView(R.id.album_list)
	RecyclerView	mPhotoListView;
	@BindView(R.id.album_empty_view)
	TextView		mEmptyView;

	private boolean			inEditMode	= false;

	private PhotoBinder		adapter;

	/**
	 * Entering edit mode clears the selection first. Then every item's checked flag is set to
	 * editMode, and the menu label is changed to match. If no items are loaded, the method returns
	 * before inEditMode or the label change.
	 */
	private void setEditMode(boolean editMode)
	{
		if(editMode) {
			clearSelection();
		}

		List<PhotoBean> items = adapter.getItems();
		if(items == null)
		{ return; }
		for(int i = 0; i < items.size(); i++)
		{
			PhotoBean photoItem = items.get(i);
			photoItem.setChecked(editMode);
		}
		adapter.notifyDataSetChanged();

		inEditMode = editMode;
		if(inEditMode) {
			setMenuText("delete");
		} else {
			setMenuText("edit");
		}
	}

	private void clearSelection()
	{
		List<PhotoBean> photoItems = adapter.getItems();
		for(int i = 0; i < photoItems.size(); i++)
		{
			PhotoBean photoItem = photoItems.get(i);
			photoItem.setSelected(false);
		}
	}

	private void deleteSelected()
	{
		// A raw list collects the items whose selected flag is set; the same list is passed to
		// AlbumManager and to removeAll.
		List selected = new ArrayList<>();
		List<PhotoBean> photoItems = adapter.getItems();

		for(int i = 0; i < photoItems.size(); i++)
		{
			PhotoBean photoItem = photoItems.get(i);
			if(photoItem.isSelected())
			{
				selected.add(photoItem);
			}
		}

		// On success the same objects are removed from the adapter's list. On failure the grid is
		// rebuilt from AlbumManager, so it matches what is actually stored.
		if(AlbumManager.getInstance().deletePhotos(selected)) {
			photoItems.removeAll(selected);
			adapter.notifyDataSetChanged();
		} else {
			loadPhotos();// Something went wrong, reload photos
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPhotoItemClick(IdViewHolder idViewHolder)
	{
		Intent intent = new Intent(this, PhotoBrowserActivity.class);
		// The position and the whole list are passed to the browser, which opens at that index.
		intent.putExtra("position", idViewHolder.getNumber());
		ArrayList<PhotoBean> items = (ArrayList<PhotoBean>) adapter.getItems();
		intent.putParcelableArrayListExtra("list", items);
		// On Lollipop and later, the tapped view takes part in a shared-element transition named
		// "image". The browser gives that name to the view at the passed position.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, idViewHolder.getView(), "image");
			ActivityCompat.startActivity(this, intent, options.toBundle());
		} else {
			startActivity(intent);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAlbumItemSelectRefresh(IntHolder intHolder)
	{
		// The value is used as an adapter position, so only that row is redrawn.
		adapter.notifyItemChanged(intHolder.getValue());
	}

	@Override
	protected void onMenuClick()
	{
		super.onMenuClick();
		// In edit mode the menu button deletes first and then leaves edit mode; otherwise it
		// enters edit mode.
		if(inEditMode) {
			deleteSelected();
			setEditMode(false);
		} else {
			setEditMode(true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPhotoItemLongClick(PlaceholderHolder placeholderHolder)
	{
		setEditMode(true);
	}

	@Override
	protected void initData()
	{
		// AlbumManager is initialised here as well, because LoadPhotosTask and deleteSelected use
		// getInstance.
		AlbumManager.init(this);

		setMenuText("edit");
		setTitleText("Album");
		StatusBarUtil.zoe(this);
		EventBus.getDefault().register(this);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		adapter = new PhotoBinder(this, R.layout.item_photo_view);
		mPhotoListView.setLayoutManager(gridLayoutManager);
		mPhotoListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloading on every resume makes deletions made in the browser appear here. An exception
		// thrown while starting the task is shown as a toast.
		try {
			loadPhotos();
		} catch(Exception e) {
			e.printStackTrace();
			showToast("Error");
		}
	}

	@Override
	public void onBackPressed()
	{
		// Exit edit mode first
		if(inEditMode) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void initViews()
	{

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_photo_album;
	}

	public void loadPhotos()
	{
		new LoadPhotosTask().execute();
	}

	private class LoadPhotosTask extends AsyncTask<Void, Void, List<PhotoBean>>
	{
		/**
		 * Runs on the worker thread through doInBackground and keeps only the path of each Photo.
		 */
		protected List<PhotoBean> queryPhotos(Void... params)
		{
			AlbumManager albumManager = AlbumManager.getInstance();
			List<Photo> photoList = albumManager.listPhotos();
			List<PhotoBean> pathList = new ArrayList<>();
			for(int i = 0; i < photoList.size(); i++)
			{
				Photo photo = photoList.get(i);
				PhotoBean photoItem = new PhotoBean(photo.getPath());
				pathList.add(photoItem);
			}
			return pathList;
		}

		protected void showPhotos(List<PhotoBean> photos)
		{
			super.onPostExecute(photos);
			adapter.setItems(photos);
			adapter.notifyDataSetChanged();
			// The empty view is shown for a null or empty list. showMenu is called only when at
			// least one photo is present.
			if(photos == null || photos.size() == 0) {
				mEmptyView.setVisibility(View.VISIBLE);
			} else {
				mEmptyView.setVisibility(View.GONE);
				showMenu();
			}
		}

		@Override
		protected List<PhotoBean> doInBackground(Void... params)
		{
			return queryPhotos(params);
		}

		@Override
		protected void onPostExecute(List<PhotoBean> list)
		{
			showPhotos(list);
		}
	}
}
