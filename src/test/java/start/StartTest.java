/*
 * A smoke run of the app's entry point. It starts the test backend unless one runs outside, then
 * starts prosody, resolves and opens the launcher activity the manifest declares, and prints its
 * visible views. It then waits for the screen that activity starts next and prints that one too.
 * The printer walks the view tree depth-first and writes one flat line per visible text view or
 * id-bearing leaf view.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvator.liverecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Screens;
import testutil.TestBackend;
import testutil.TestProsody;

/**
 * The start: the manifest's launcher opened under Robolectric as a user lands on it, printing what
 * each screen shows. start.sh runs it against the backend started as its own program.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensWithItsLayoutAndLeadsOn() throws Exception {
        // Boolean.getBoolean reads a system property, so when start.external is unset the in-JVM
        // backend is started.
        if (!Boolean.getBoolean("start.external")) {
            TestBackend.start();
        }
        TestProsody.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves against the package's own manifest, so the first screen is whatever the
        // manifest marks as launcher; null means none is declared.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull(launcher);
        Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume with the launcher intent, as a tap on the app icon
        // would.
        Activity welcome = Robolectric.buildActivity(first, main).setup().get();
        assertNotNull(welcome.findViewById(R.id.titleBar));
        print(welcome);

        // A one-slot array lets the lambda keep the intent it polls for; await retries about every
        // 50 ms for up to 5 s.
        Intent[] next = new Intent[1];
        Screens.await(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        Class<? extends Activity> second = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(second, next[0]).setup().get());
        // Checked only after both screens are printed, so the output is there even when the
        // launcher is another class.
        assertEquals("com.garvator.liverecorder.activity.WelcomeActivity", first.getName());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here skips the whole subtree, so children of a hidden group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views whose id is not above zero print an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and edit texts are TextViews too; an empty one that has a hint prints that
            // hint in parentheses after its blank text.
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : ""));
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id);
        }
        // Groups print no line of their own and pass the same indent down, so the listing stays
        // flat at two spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
