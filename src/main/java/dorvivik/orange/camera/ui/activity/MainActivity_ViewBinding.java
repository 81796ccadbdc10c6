/*
 * Binds MainActivity's views by id from source; the Utils.findRequired lookups fail when a view is
 * missing. Clicks on the switch, flash, album and capture buttons go through debounced listeners
 * to target.onClick. The clicked views are kept so that unbind can detach their listeners, and
 * unbind clears target's bound fields. Only the first unbind succeeds; a second call throws
 * IllegalStateException.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.widget.RoundImageView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder
{
	private MainActivity target;

	private View	viewSwitch;

	private View	viewFlash;

	private View	viewAlbum;

	private View	viewCapture;

	public MainActivity_ViewBinding(final MainActivity target, View source)
	{
		this.target = target;

		View view;
		target.mListFilter = Utils.findRequiredViewAsType(source, R.id.main_lv_filter, "field 'mListFilter'", RecyclerView.class);
		target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.main_layout_container_cameraView, "field 'mLayoutContainer'", FrameLayout.class);
		// The same local view is used both for the field cast and for the listener, then stored so
		// unbind can reach it.
		view = Utils.findRequiredView(source, R.id.main_btn_switch, "field 'mBtnSwitch' and method 'onClick'");
		target.mBtnSwitch = Utils.castView(view, R.id.main_btn_switch, "field 'mBtnSwitch'", ImageButton.class);
		viewSwitch = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.main_btn_flash, "field 'mBtnFlash' and method 'onClick'");
		target.mBtnFlash = Utils.castView(view, R.id.main_btn_flash, "field 'mBtnFlash'", ImageButton.class);
		viewFlash = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.main_btn_album, "field 'mBtnAlbum' and method 'onClick'");
		target.mBtnAlbum = Utils.castView(view, R.id.main_btn_album, "field 'mBtnAlbum'", RoundImageView.class);
		viewAlbum = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		// The capture button has no field in MainActivity, so only its view is kept, to remove its
		// listener later.
		view = Utils.findRequiredView(source, R.id.main_btn_capture, "method 'onClick'");
		viewCapture = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind()
	{
		MainActivity target = this.target;
		// A null target means unbind has already run, which makes a repeated call fail loudly
		// instead of silently doing nothing.
		if(target == null)
		{ throw new IllegalStateException("Bindings already cleared."); }
		this.target = null;

		target.mListFilter = null;
		target.mLayoutContainer = null;
		target.mBtnSwitch = null;
		target.mBtnFlash = null;
		target.mBtnAlbum = null;

		// Each listener is cleared before its reference is dropped, so the views no longer call
		// back into the activity.
		viewSwitch.setOnClickListener(null);
		viewSwitch = null;
		viewFlash.setOnClickListener(null);
		viewFlash = null;
		viewAlbum.setOnClickListener(null);
		viewAlbum = null;
		viewCapture.setOnClickListener(null);
		viewCapture = null;
	}
}
