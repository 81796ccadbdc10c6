/*
 * Binds a PhotoBrowserActivity to its layout. The constructor looks up the pager, the top and
 * bottom bars and the info text in the source view and assigns them to the activity's fields. It
 * then routes clicks on the back, delete and edit buttons to the activity's single onBtnClick. The
 * button views are kept so unbind can detach their listeners, and unbind may run only once.
 */
package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.camera.R;
import dorvivik.orange.camera.widget.AlbumViewPager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoBrowserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private PhotoBrowserActivity target;

  private View backButtonView;

  private View deleteButtonView;

  private View editButtonView;

  public PhotoBrowserActivity_ViewBinding(final PhotoBrowserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has another type; the quoted text names
    // the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.browser_viewpager, "field 'mViewPager'", AlbumViewPager.class);
    target.mLayoutTopBar = Utils.findRequiredViewAsType(source, R.id.browser_top_bar, "field 'mLayoutTopBar'", RelativeLayout.class);
    target.mLayoutBottomBar = Utils.findRequiredViewAsType(source, R.id.browser_bottom_bar, "field 'mLayoutBottomBar'", LinearLayout.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.browser_tv_info, "field 'mTvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.browser_btn_back, "method 'onBtnClick'");
    backButtonView = view;
    // Butterknife's debouncing listener ignores a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_btn_delete, "method 'onBtnClick'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.browser_btn_edit, "method 'onBtnClick'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoBrowserActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayoutTopBar = null;
    target.mLayoutBottomBar = null;
    target.mTvInfo = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
