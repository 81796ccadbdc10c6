package dorvivik.orange.base.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate the app's request API as ImageLoader.
 */
@GlideModule(glideName = "ImageLoader")
public class ImageLoaderModule extends AppGlideModule {
}
