/*
 * Builds the main activity with Robolectric, draws its window into a 720×1280 bitmap and writes
 * that as a PNG, printing the activity's title. Native graphics mode makes the drawing produce
 * real pixels.
 */
package elmelio.checkers.canadian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would and writes its first screen to target/start-screen.png. Run by
 * name: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Ch12x12AppActivity activity = Robolectric.buildActivity(Ch12x12AppActivity.class).setup().get();
        // Advances the main looper's clock by one second, running work the activity posted or
        // delayed during start-up before the screen is drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // Exact specs make the decor view measure and lay out at the bitmap's own size, so the
        // drawing fills it.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getTitle() + "; screen written to target/start-screen.png");
    }
}
