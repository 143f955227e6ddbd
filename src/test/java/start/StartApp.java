/*
 * Walks through the app screen by screen. Each pass launches the current intent as a visible
 * activity, lets five seconds of main-looper time pass, saves a picture and the texts of the
 * screen, then takes the next explicit intent that screen started. When a screen starts nothing,
 * the queued taps are used one at a time until one of them leads on or a tap misses. The walk
 * stops at MAX_SCREENS or when no next intent is found. Manifest providers are created first, but
 * Singletons.reset is not called, so the walk starts from whatever state the JVM already holds.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app under Robolectric as Android would. It resolves
 * the launcher activity from the manifest's MAIN/LAUNCHER filter (or takes -Dstart.activity=CLASS),
 * runs the main looper through its timers, follows each activity a screen starts, writes a PNG of
 * every screen reached into target/screens and prints the texts it shows; -Dstart.taps=id,id,...
 * taps views by their id names, as a person would, to go on from a screen that waits. Run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Caps the walk so that screens starting each other in a loop still end; the screen numbers 1
     * to 8 also prefix the PNG names.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        testing.ManifestProviders.install();
        Intent intent = launchIntent();
        File out = new File("target/screens");
        // The result of mkdirs is ignored: an existing folder is fine, and a failure shows up when
        // the first PNG cannot be opened.
        out.mkdirs();
        List<String> taps = new ArrayList<>();
        // The property is split on commas and blank names are dropped, so "a,,b " gives the taps a
        // and b. Without the property, "" splits into one empty name, which is skipped.
        for (String name : System.getProperty("start.taps", "").split(",")) {
            if (!name.trim().isEmpty()) {
                taps.add(name.trim());
            }
        }
        // A null intent ends the walk: the screen started nothing and no tap led on.
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            ActivityController<? extends Activity> controller = launch(intent);
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            show(activity, screen, out);
            intent = nextScreen(activity);
            // A person's taps (-Dstart.taps=id,id,...): each on the view of that id in the screen
            // or in the popup it shows, until one starts the next screen.
            while (intent == null && !taps.isEmpty()) {
                String name = taps.remove(0);
                // A missing or unclickable view ends the whole walk, not just this screen: intent
                // stays null, so the outer loop stops too, and the remaining taps go unused.
                if (!tap(activity, name)) {
                    System.out.println("== no view " + name + " on " + activity.getClass().getSimpleName());
                    break;
                }
                System.out.println("== tapped " + name);
                // Each tap gets the same five-second wait, so a screen that a tap starts after a
                // delay is still caught.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                intent = nextScreen(activity);
            }
        }
    }

    /** The next activity the screen started; intents the system answers (no component) are passed. */
    private static Intent nextScreen(Activity activity) {
        // Intents without a component, such as one for a browser or a share sheet, cannot be
        // launched by class name, so they are printed and skipped. Each call removes one recorded
        // intent from the shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            System.out.println("== system intent " + next.getAction());
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void show(Activity activity, int screen, File out) throws Exception {
        String name = activity.getClass().getSimpleName();
        // %02d keeps the files sorted in walk order; for example, screen 3 being ComeActivity
        // gives 03-ComeActivity.png.
        File png = new File(out, String.format("%02d-%s.png", screen, name));
        writePicture(activity, png);
        System.out.println("== screen " + screen + ": " + activity.getClass().getName() + " -> " + png);
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }

    private static boolean tap(Activity activity, String idName) {
        // getIdentifier returns 0 for an unknown name, and that is treated as no view rather than
        // passed to findViewById.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        // Only the most recent popup is searched, and only when the activity itself has no view
        // with that id.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (view == null && id != 0 && popup != null && popup.isShowing()) {
            view = popup.getContentView().findViewById(id);
        }
        // performClick returns false when the view has no click listener, so such a tap counts as
        // a miss.
        return view != null && view.performClick();
    }

    private static Intent launchIntent() throws Exception {
        String named = System.getProperty("start.activity");
        Intent intent;
        if (named != null && !named.isEmpty()) {
            // A named class is launched directly, with no check that the manifest declares it;
            // Class.forName throws if the class does not exist.
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(named));
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            // If several activities match MAIN/LAUNCHER, the first one the package manager returns
            // is taken.
            intent = new Intent(main).setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // visible() attaches the window so the decor view gets a size; without it, getWidth could
        // be 0 and the picture would fall back to the fixed size.
        return Robolectric.buildActivity(cls, intent).setup().visible();
    }

    private static void writePicture(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The 720 by 1280 fallback is the configured w360dp-h640dp at xhdpi (2x: 360·2 = 720,
        // 640·2 = 1280), so the PNG still has the screen's size if layout did not run.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with all its children, so hidden panels
        // print nothing. Texts covered by other views are still printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
