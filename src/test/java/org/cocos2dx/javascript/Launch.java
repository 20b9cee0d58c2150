package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import cn.iggrowth.api.TicketServer;
import com.dorvavex.api.ad.SDKCenter;
import com.dorvavex.api.utils.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command's host: launches AppActivity under Robolectric (Android's host here), with the ticket server
 * stand-in on loopback, then plays the calls file named by -Dcalls as the game's scripts would call the bridge.
 * Run it with: mvn -q test -Dtest=Launch -Dcalls=example.calls
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final String ANDROID_ID = Long.toHexString(new SecureRandom().nextLong());
    private static String sTicketServer;

    /** Starts AppActivity as Android's launcher does, after the ticket server, and lets its start settle. */
    public static ActivityController<AppActivity> startApp() throws Exception {
        if (null == sTicketServer) {
            sTicketServer = TicketServer.start();
            System.setProperty(NetworkUtil.BASE_URL_PROPERTY, sTicketServer);
        }
        // Robolectric's device has no ANDROID_ID: this run's device gets one of its own.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        // SDKCenter.init runs once a process, while Robolectric gives each run a new application in the same one.
        Field isInit = SDKCenter.class.getDeclaredField("s_isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        settle();
        return controller;
    }

    /** Lets the main looper and background work (requests, unpacking) run for about two seconds of app time. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /** Calls SDKCenter's static method of that name and number of parameters, converting as the bridge does. */
    public static Object call(String name, String... args) throws Exception {
        for (Method method : SDKCenter.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == args.length && Modifier.isStatic(method.getModifiers())) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = (int.class == types[i]) ? Integer.valueOf(args[i])
                            : (float.class == types[i]) ? Float.valueOf(args[i])
                            : (boolean.class == types[i]) ? Boolean.valueOf(args[i]) : args[i];
                }
                method.setAccessible(true);
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " parameters");
    }

    @Test
    public void run() throws Exception {
        startApp();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            List<String> words = new ArrayList<>();
            Matcher matcher = ARG.matcher(line);
            while (matcher.find()) {
                words.add(null != matcher.group(1) ? matcher.group(1) : matcher.group(2));
            }
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            Object result = call(words.get(0), words.subList(1, words.size()).toArray(new String[0]));
            System.out.println("> " + line.trim() + (null == result ? "" : " = " + result));
            settle();
        }
    }
}
