/*
 * Base screen that nests each subclass layout under a shared title bar, handles the bar's back and
 * menu taps, and wraps runtime permission checks. onSetup runs before any view exists, so it suits
 * window flags and fields such as titleBarVisible. The bar fields are looked up before ButterKnife
 * binds and before initData and initViews run, so those hooks can use the bar. Permission requests
 * leave through askPermissions and come back through onRequestPermissionsResult, which calls one
 * of three overridable hooks with the same request code.
 */
package dorvivik.orange.base.activity;

import dorvivik.orange.base.util.Toaster;
import dorvivik.orange.camera.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screen with a title bar (back, title, menu) over the content of getLayoutId(). onCreate runs
 * onSetup, sets the layout, binds the views, then initData and initViews.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Read in onCreate when the bar's visibility is first set, so a value set from onSetup takes
     * effect; true shows the bar by default.
     */
    private boolean titleBarVisible = true;
    private TextView mTvTitle;
    private TextView mTvMenu;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so overrides must not look up views; it is the place for
        // setFullScreen or setTitleBarVisible(false).
        onSetup(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Inflating with a parent attaches the subclass layout as a child of base_content, so
        // ButterKnife finds its views below.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content));
        findViewById(R.id.base_title_bar).setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        mTvTitle = findViewById(R.id.base_tv_title);
        mTvMenu = findViewById(R.id.base_tv_menu);
        findViewById(R.id.base_btn_back).setOnClickListener(this);
        mTvMenu.setOnClickListener(this);
        // Binding after the subclass layout is in place lets annotated fields reach both the bar
        // and the content views; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bound view references so they do not outlive the activity.
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    protected void onSetup(Bundle savedInstanceState) {
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected void setFullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * May be called before the layout is set; the bar takes the value when it is created.
     */
    protected void setTitleBarVisible(boolean visible) {
        titleBarVisible = visible;
        View titleBar = findViewById(R.id.base_title_bar);
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setTitleText(String title) {
        // mTvTitle is only set in onCreate, so this must not be called from onSetup.
        mTvTitle.setText(title);
    }

    protected void setMenuText(String menu) {
        mTvMenu.setText(menu);
    }

    /**
     * The menu starts hidden.
     */
    protected void showMenu() {
        mTvMenu.setVisibility(View.VISIBLE);
    }

    protected void onMenuClick() {
    }

    @Override
    public void onClick(View view) {
        // The back button and the menu share this activity as listener, so the view id tells them
        // apart; a subclass that overrides onClick for its own views must call super to keep these
        // two working.
        if (view.getId() == R.id.base_btn_back) {
            onBackPressed();
        } else if (view.getId() == R.id.base_tv_menu) {
            onMenuClick();
        }
    }

    protected void showToast(String text) {
        Toaster.showShort(text);
    }

    /**
     * True only if every listed permission is already granted; an empty array returns true.
     */
    protected boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void askPermissions(int requestCode, String[] permissions) {
        // The answer arrives later in onRequestPermissionsResult with the same requestCode.
        requestPermissions(permissions, requestCode);
    }

    /**
     * All granted: onPermissionsGranted. A denial that may be asked again: onPermissionsDenied.
     * Denied for good: onPermissionsResult. An empty answer is a cancelled request: none of them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        boolean askAgain = false;
        boolean granted = true;
        // Checks every entry instead of stopping at the first denial, so askAgain is true if any
        // denied permission may still be asked. For example, camera denied with a rationale and
        // storage denied for good gives askAgain true and calls onPermissionsDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                askAgain |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else if (askAgain) {
            onPermissionsDenied(requestCode);
        } else {
            onPermissionsResult(requestCode);
        }
    }

    protected void onPermissionsGranted(int requestCode) {
    }

    protected void onPermissionsDenied(int requestCode) {
    }

    protected void onPermissionsResult(int requestCode) {
    }

    /**
     * Opens this app's settings page; the result comes back under requestCode.
     */
    protected void openPermissionSettings(int requestCode) {
        // The package URI opens the details page of this app rather than a list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, requestCode);
    }
}
