/*
 * Starts the app through the package manager's launch intent, as a launcher would, and checks the
 * camera screen. It checks the filter strip's names, the flash icon's colour for the stored flash
 * setting, and that the album thumbnail shows the newest photo. The first test also draws the
 * whole window into a bitmap and writes it as a PNG. centre samples the middle pixel of an
 * ImageView's bitmap, and CameraScreenTest reuses it for its flash-icon checks.
 */
package dorvivik.orange.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dorvivik.orange.base.util.Prefs;
import dorvivik.orange.camera.fun.filter.OesFilterList;
import dorvivik.orange.camera.ui.activity.MainActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as the README runs it: the package's launch intent gives the camera screen, and
 * a picture of it is written to target/screens/main.png.
 */
public class AppStartTest extends AppTest {

    private Activity start() throws Exception {
        // The manifest's launcher entry decides which activity starts, so the test checks that
        // choice rather than naming a class.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }

    @Test
    public void startShowsCameraScreen() throws Exception {
        Activity activity = start();
        assertTrue(activity instanceof MainActivity);

        RecyclerView list = activity.findViewById(R.id.main_lv_filter);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each of the 20 rows is created and bound directly rather than scrolled into view, so
        // rows off screen are checked too, in OesFilterList's order.
        assertEquals(20, adapter.getItemCount());
        for (int i = 0; i < 20; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(new OesFilterList().getFilters().get(i).getName(),
                    ((TextView) holder.itemView.findViewById(R.id.item_filter_name)).getText().toString());
        }
        // The cast takes the row's root view to be a TextView; the first laid-out row must read
        // "none".
        assertEquals("none", ((TextView) list.getChildAt(0)).getText().toString());
        // Flash off by default: the forbidden (grey) icon.
        assertEquals(Color.rgb(120, 120, 120), centre(activity.findViewById(R.id.main_btn_flash)));

        View screen = activity.getWindow().getDecorView();
        // The bitmap is the decor view's size; the relative path resolves against the test's
        // working directory.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/main.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void storedFlashAndNewestPhotoShow() throws Exception {
        // Flash is stored as on before launch, so the screen must read it at start and show the
        // yellow icon.
        Prefs.getInstance().put("SHARE_KEY_FLASH_STATUS", true);
        photo("1.jpg", Color.BLUE, 40, 40, 1000000L);
        // 2.jpg is red and newest by modification time but not by name, so a red thumbnail shows
        // the pick goes by time.
        photo("2.jpg", Color.RED, 40, 40, 3000000L);
        photo("3.jpg", Color.GREEN, 40, 40, 2000000L);
        Activity activity = start();

        assertEquals(Color.rgb(255, 214, 0), centre(activity.findViewById(R.id.main_btn_flash)));
        ImageView album = activity.findViewById(R.id.main_btn_album);
        // The thumbnail loads asynchronously; this polls up to 100 times at 50 ms until a
        // BitmapDrawable is set.
        for (int i = 0; i < 100 && !(album.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        int newest = centre(album);
        // Loose bounds allow for JPEG compression and scaling of the thumbnail.
        assertTrue(Color.red(newest) > 200 && Color.green(newest) < 60 && Color.blue(newest) < 60);
    }

    static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Forcing full alpha lets the pixel compare equal to an opaque Color.rgb value whatever
        // alpha the bitmap holds.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xff000000;
    }
}
