package b.j.g;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for leanback's ImageCardView: an image above a title and a line of content. */
public class ea extends LinearLayout {

    private final ImageView mainImage;
    private final TextView title;
    private final TextView content;

    /**
     * Builds only an image, a title and a content line; leanback's ImageCardView also offers badge
     * images, which this stub does not have.
     */
    public ea(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(8, 8, 8, 8);
        mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        title = new TextView(context);
        content = new TextView(context);
        content.setVisibility(GONE);
        addView(mainImage);
        addView(title);
        addView(content);
    }

    public void setMainImage(Drawable drawable) {
        mainImage.setImageDrawable(drawable);
    }

    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        mainImage.setScaleType(scaleType);
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
    }

    public void setContentText(CharSequence text) {
        content.setText(text);
        content.setVisibility(text == null ? GONE : VISIBLE);
    }

    /** setMainImageDimensions, in pixels */
    public void a(int width, int height) {
        mainImage.setLayoutParams(new LayoutParams(width, height));
        title.setMaxWidth(width);
        content.setMaxWidth(width);
    }

    public ImageView getMainImageView() {
        return mainImage;
    }

    public CharSequence getTitleText() {
        return title.getText();
    }
}
