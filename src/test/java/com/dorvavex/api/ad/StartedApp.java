package com.dorvavex.api.ad;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Starts AppActivity as the start command does and keeps the script lines that the engine receives. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    private static final PrintStream STDOUT = System.out;
    private final ByteArrayOutputStream mScript = new ByteArrayOutputStream();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        System.setOut(new PrintStream(mScript, true, "UTF-8"));
        controller = Launch.startApp();
        activity = controller.get();
    }

    @After
    public void restoreOut() {
        System.setOut(STDOUT);
    }

    protected String script() {
        return mScript.toString();
    }

    /** Settles the app until the engine has received a script line that starts with the given text. */
    protected String awaitScript(String start) throws Exception {
        for (int i = 0; i < 20; i++) {
            Launch.settle();
            for (String line : script().split("\n")) {
                if (line.startsWith(start)) {
                    return line;
                }
            }
        }
        throw new AssertionError("no script line " + start + " in:\n" + script());
    }
}
