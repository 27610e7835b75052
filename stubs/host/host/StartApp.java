package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import b.j.g.ea;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;

import mobi.allalix.channels.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the TV device would: its TV provider registered (holding the channels that
 * -Dchannels=platform:id:name,... names), the package signed with a certificate
 * of this install, the platforms' web services stand-in serving the default catalogue, and
 * HomeActivity launched on a TV-sized screen. Prints the rows and cards the home screen shows and
 * saves a screenshot as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebServices web = WebServices.start();
        TvProvider.install();
        storeChannels(System.getProperty("channels", ""));
        signPackage();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = home.getWindow().getDecorView();
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        web.close();
    }

    /** An installed build is signed: this one with a certificate of its own. */
    public static void signPackage() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name);
        byte[] certificate = new byte[256];
        new SecureRandom().nextBytes(certificate);
        info.signatures = new Signature[] {new Signature(certificate)};
    }

    /** Stores browsable channels, as the device holds those added before. */
    private static void storeChannels(String channels) throws Exception {
        for (String channel : channels.split(",")) {
            String[] parts = channel.split(":", 3);
            if (parts.length == 3) {
                TvProvider.storeChannel(parts[0], parts[1], parts[2], true);
            }
        }
    }

    /** The title, then each row: its header, and its cards with whether each shows an image. */
    private static void print(View view) {
        if (view instanceof HorizontalScrollView) {
            ViewGroup rows = (ViewGroup) view.getParent();
            View header = rows.getChildAt(rows.indexOfChild(view) - 1);
            StringBuilder row = new StringBuilder("Row '" + text(header) + "':");
            ViewGroup cards = (ViewGroup) ((ViewGroup) view).getChildAt(0);
            for (int i = 0; i < cards.getChildCount(); i++) {
                ea card = (ea) cards.getChildAt(i);
                row.append(" [").append(card.getTitleText())
                        .append(card.getMainImageView().getDrawable() != null ? ", image" : "").append(']');
            }
            System.out.println(row);
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // A row's header is printed with its row.
                if (!(group.getChildAt(i + 1) instanceof HorizontalScrollView)) {
                    print(group.getChildAt(i));
                }
            }
        }
    }

    private static String text(View header) {
        StringBuilder text = new StringBuilder();
        if (header instanceof TextView) {
            text.append(((TextView) header).getText());
        } else if (header instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) header).getChildCount(); i++) {
                text.append(text(((ViewGroup) header).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
