/*
 * Lighter base screen that uses the subclass layout as the whole content view and binds it with
 * ButterKnife. onInit runs before any view exists, so it suits window flags such as setFullScreen;
 * initView runs before initData, the reverse of the title-bar base screen.
 */
package dorvivik.orange.base.ui;

import dorvivik.orange.base.util.Toaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen without a title bar. onCreate runs onInit, sets getLayoutId(), binds the views, then
 * initView and initData.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInit(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, since ButterKnife looks up views in the layout just set; the
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract int getLayoutId();

    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void showToast(String text) {
        Toaster.showShort(text);
    }

    /**
     * Empty so subclasses can register this activity as a click listener and handle only their own
     * views.
     */
    @Override
    public void onClick(View v) {
    }
}
