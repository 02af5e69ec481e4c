/*
 * Runs the app once for a reader, not as an assertion. It starts the backend and prints its three
 * addresses, then launches whatever launcher activity the manifest declares. It prints the visible
 * text of that screen and of the screen that screen opens next. launch resolves the launcher
 * through the package manager, builds it with Robolectric and follows AppStart.next. print walks
 * the view tree. The finally block stops the backend even when the launch throws.
 */
package com.lorbedor.im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StandIn;

/**
 * Starts the app in its host: Robolectric creates the manifest's Application, then this launches
 * the manifest's launcher activity and prints what its screen shows. Run by the README's start
 * command (mvn test -Dtest=StartApp); not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The stand-in backend runs in-process; the app reaches its navigation node through its
        // configured nodes, never through fixed addresses.
        StandIn standIn = AppStart.backend();
        System.out.println("Stand-in server on " + standIn.server.address() + ", IM link on " + standIn.im.address()
                + ", navigation node on " + standIn.nav.address());
        try {
            launch();
        } finally {
            AppStart.stop(standIn);
        }
    }

    private void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Flags 0 adds no match flags; if several activities match, only the first is launched.
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("The manifest names no launcher activity in the build yet.");
            return;
        }
        String name = launchers.get(0).activityInfo.name;
        // asSubclass throws ClassCastException when the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // The same ACTION_MAIN launcher intent is handed to the activity, as a home screen would
        // send it.
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        Intent next = AppStart.next(activity, 30);
        System.out.println("Launcher activity: " + name);
        print(activity.getWindow().getDecorView(), "  ");
        // When next is null or has no component, only the launcher's own screen is printed.
        if (next != null && next.getComponent() != null) {
            System.out.println("It opened: " + next.getComponent().getClassName());
            print(AppStart.open(next).getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible hides its whole subtree, so the walk stops there; each child
        // of a visible group is checked on its own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing. Every line uses the same indent, because children
        // receive it unchanged.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
