/*
 * Runs as a JUnit test under Robolectric, started either by a test runner or through main, and
 * turns that test into an interactive session on standard input. Its one piece of state is a stack
 * of activity controllers. open pushes a fully set-up activity. settle runs after startup and
 * after each input line: it advances the main looper, pushes any activity started by the top one
 * or by the application, and pops finished ones. Keys and screenshots go to the latest showing
 * dialog first, then to the top of the stack. Printed text covers the top activity, then the
 * dialog and toast. The session ends when standard input reaches end of stream.
 */
package uk.garralio.mytv.legacy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the start command (README): Robolectric plays Android. It starts the stand-in backend when
 * nothing answers on its port, creates the application and the manifest's launcher activity as Android would,
 * then reads remote-control keys from standard input (up, down, left, right, ok, back, menu, digits; an empty
 * line lets time pass; "shot FILE" saves a PNG of the screen) and prints the screen's visible text after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class AppHost {
    /**
     * Set with -Dbackend.port. Integer.getInteger gives 18080 when the property is unset or not a
     * valid integer.
     */
    private static final int BACKEND_PORT = Integer.getInteger("backend.port", 18080);
    /**
     * The front activity is at the head. push and peek both work on the head, so the activity
     * opened last is the one keys and printing reach.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /**
     * The exit status is 0 only when the JUnit run succeeded, and each failure's stack trace goes
     * to standard error.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Checked first, so a backend started here is already listening before any activity is
        // created.
        startBackendIfDown();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Resolves the launcher activity as a home screen would: ACTION_MAIN plus
        // CATEGORY_LAUNCHER, limited to this package. With several matches the first is taken;
        // with none, no activity is opened and the session starts on an empty stack.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (!found.isEmpty()) {
            launch.setClassName(app, found.get(0).activityInfo.name);
            try {
                open(launch);
            } catch (ClassNotFoundException notBuilt) {
                // Class.forName in open throws this when the manifest names an activity class not
                // on the classpath; the session then goes on with no activity.
                System.out.println("launcher activity not in the build: " + notBuilt.getMessage());
            }
        }
        // Three seconds here, against 1.5 seconds after each later line, so startup work has more
        // time to land before the first print.
        settle(3000);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Screenshots skip settle and print. The path is everything after the five characters
            // "shot ". A bare "shot" fails this test after trimming and is reported as an unknown
            // key.
            if (line.startsWith("shot ")) {
                shot(line.substring(5).trim());
                continue;
            }
            // An empty line sends no key but still settles and prints, which is how time is let
            // pass.
            if (!line.isEmpty()) {
                int code = keyCode(line);
                // Unknown names skip settle and print, so the screen is not reprinted.
                if (code == KeyEvent.KEYCODE_UNKNOWN) {
                    System.out.println("unknown key: " + line);
                    continue;
                }
                key(code);
            }
            settle(1500);
            print();
        }
    }

    private void startBackendIfDown() {
        // A successful connect means something already listens on the port. try-with-resources
        // closes the probe at once, and nothing is started.
        try (Socket ignored = new Socket("127.0.0.1", BACKEND_PORT)) {
            return;
        } catch (Exception down) {
            // nothing answers: start the stand-in in this process
        }
        try {
            // Looked up by name at run time rather than linked. Any failure (class or method not
            // found, or an exception inside start) is printed, and the session goes on without it.
            Class.forName("stub.backend.BackendServer").getMethod("start", int.class).invoke(null, BACKEND_PORT);
            System.out.println("stand-in backend on 127.0.0.1:" + BACKEND_PORT);
        } catch (Exception e) {
            System.out.println("stand-in backend not started: " + e);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        // Null on an empty stack; callers treat that as "no screen".
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets background work finish and the clock run, following activity starts and finishes. */
    private void settle(long millis) throws Exception {
        // Wall-clock loop. Each pass moves the looper clock 100 ms and sleeps 50 ms so background
        // threads can post. For 1500 ms that is at most about 30 passes, or up to about 3 s of
        // looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Activity top = top();
            if (top == null) {
                continue;
            }
            // At most one started intent is taken per pass: first from the top activity, else from
            // the application. Any further ones wait for the next pass.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Intents without an explicit component are taken off the queue but not opened.
            if (next != null && next.getComponent() != null) {
                open(next);
            }
            // Pops every finishing activity, so a chain of finishes unwinds in one pass. Each
            // activity revealed goes through restart, start and resume, as when Android returns to
            // it.
            while (!stack.isEmpty() && (top() == null || top().isFinishing())) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
        }
    }

    private static int keyCode(String name) {
        switch (name.toLowerCase()) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "back": return KeyEvent.KEYCODE_BACK;
            case "menu": return KeyEvent.KEYCODE_MENU;
            default:
                // A single digit maps by offset from KEYCODE_0; for example, "7" gives KEYCODE_0 +
                // 7, which is KEYCODE_7 because the digit codes are consecutive. Longer input such
                // as "12" gives KEYCODE_UNKNOWN.
                return name.length() == 1 && Character.isDigit(name.charAt(0))
                        ? KeyEvent.KEYCODE_0 + (name.charAt(0) - '0') : KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    private void key(int code) {
        // The dialog and activity are read once per press. A dialog opened by the down event
        // therefore does not receive the matching up event.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity top = top();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            // The latest dialog is checked with isShowing, so a dismissed one no longer takes
            // keys.
            if (dialog != null && dialog.isShowing()) {
                dialog.dispatchKeyEvent(event);
            } else if (top != null) {
                top.dispatchKeyEvent(event);
            }
        }
    }

    /**
     * The window used for screenshots: the latest showing dialog's decor view, else the top
     * activity's, else null.
     */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity top = top();
        return top == null ? null : top.getWindow().getDecorView();
    }

    private void print() {
        Activity top = top();
        System.out.println("=== " + (top == null ? "(no activity)" : top.getClass().getSimpleName()));
        StringBuilder text = new StringBuilder();
        if (top != null) {
            collect(top.getWindow().getDecorView(), text);
        }
        // A dialog has its own window, which the activity's decor view does not reach, so its text
        // is collected separately under its own marker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            text.append("--- dialog\n");
            collect(dialog.getWindow().getDecorView(), text);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            text.append("--- toast: ").append(toast).append('\n');
            // Reset so the same toast is not printed again after the next key.
            ShadowToast.reset();
        }
        System.out.print(text);
        System.out.println("===");
        System.out.flush();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                // "> " marks the focused view, showing where the remote's focus is; for example, a
                // focused button reading OK prints "> OK".
                out.append(view.isFocused() ? "> " : "  ").append(t.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = screen();
        if (root == null) {
            System.out.println("no screen");
            return;
        }
        // Fixed 1280x720 pixels, matching the mdpi w1280dp-h720dp qualifiers, where one dp is one
        // pixel. The root is measured and laid out at exactly that size, so view and bitmap agree.
        int w = 1280, h = 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Real pixels come from the class's NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
