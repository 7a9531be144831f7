// Stand-in for the imageloader library's ImageLoader (not served): one image request, made by its Builder.
package imageloader;

import android.widget.ImageView;

public class ImageLoader {
    final String url;
    final CircleTransform transform;
    final ImageView imageView;

    private ImageLoader(Builder b) {
        url = b.url;
        transform = b.transform;
        imageView = b.imageView;
    }

    public static class Builder {
        private String url;
        private CircleTransform transform;
        private ImageView imageView;

        public Builder url(String url) { this.url = url; return this; }
        public Builder transform(CircleTransform transform) { this.transform = transform; return this; }
        public Builder imageView(ImageView imageView) { this.imageView = imageView; return this; }
        public ImageLoader build() { return new ImageLoader(this); }
    }
}
