package dorvivik.orange.camera.ui.activity;

import dorvivik.orange.base.activity.BaseActivity;
import dorvivik.orange.camera.R;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shown after the editor saved a photo: the saved photo under the title "Saved".
 */
public class SuccessInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_success_info;
    }

    @Override
    protected void initData() {
        setTitleText("Saved");
        ImageView photo = findViewById(R.id.success_iv_photo);
        photo.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("suc_img_path")));
    }

    @Override
    protected void initViews() {
    }
}
