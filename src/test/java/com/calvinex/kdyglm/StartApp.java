package com.calvinex.kdyglm;

import android.view.View;
import android.view.ViewGroup;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, the Android host here (README: mvn test -Dtest=StartApp):
 * GameActivity through onCreate, onStart and onResume, then prints what the screen holds and
 * what the engine was handed. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Singletons left from an earlier test in the same JVM would still hold that test's
        // Application, so they are dropped before the activity is built.
        Support.resetSingletons();
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible().get();
        System.out.println("== screen ==");
        print(activity.findViewById(android.R.id.content), "");
        // Read from the activity's private gameEngine field by reflection.
        EgretGameEngine engine = Support.engine(activity);
        System.out.println("== engine ==");
        System.out.println("options: " + engine.options);
        System.out.println("runtime interfaces: " + engine.runtimeInterfaces.keySet());
        System.out.println("lifecycle: " + engine.lifecycle);
    }

    private static void print(View view, String indent) {
        // Views without an id report View.NO_ID (-1), so only positive ids are looked up by
        // resource name.
        String id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
