/*
 * Every helper is static and keeps no state. a(Serializable) and b(String) are inverses of each
 * other, and a(SavedBoardGame) is the check to make before c(String) splits a title.
 */
package b.b.b.a.j.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.Toast;

import elmelio.ui.games.SavedBoardGame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's own helpers under an obfuscated name: clamp, dp to px, bitmap from bytes, object to a
 * Base64 string and back, a saved game's category, toast. The two task helpers a(Exception) and
 * b(T) stand in for the tasks library's forException and forResult.
 */
public class hm1 {
    public static int a(int value, int min, int max) {
        // min is applied last, so when min > max the result is max: a(5, 8, 2) gives 2, and a(15,
        // 0, 10) gives 10.
        return Math.min(Math.max(value, min), max);
    }

    public static float a(float dp, Context context) {
        // Scales by the screen density; for example, 16 dp becomes 32 px at density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap a(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // BitmapFactory returns null when the bytes are not a known image format, so callers see
        // null both for no data and for bad data.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static String a(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        // Closing first flushes the object stream's buffered bytes into the array; reading the
        // array earlier could miss them.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object b(String text) throws IOException, ClassNotFoundException {
        // Throws IllegalArgumentException for text that is not Base64, and ClassNotFoundException
        // when the stored class cannot be loaded.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /** A title "category\name" files the game under its category. */
    public static boolean a(SavedBoardGame game) {
        return game != null && game.Title != null && game.Title.indexOf('\\') >= 0;
    }

    public static String c(String title) {
        // title must contain a backslash: without one, indexOf gives -1 and substring throws. For
        // example, "Openings\Game 1" gives "Openings".
        return title.substring(0, title.indexOf('\\'));
    }

    public static void a(final Activity activity, final String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Posting lets this be called from any thread, since the toast must be shown on the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static <T> b.b.b.a.m.i<T> a(Exception exception) {
        b.b.b.a.m.j<T> completion = new b.b.b.a.m.j<>();
        completion.setException(exception);
        return completion.a;
    }

    public static <T> b.b.b.a.m.i<T> b(T result) {
        b.b.b.a.m.j<T> completion = new b.b.b.a.m.j<>();
        completion.setResult(result);
        return completion.a;
    }
}
