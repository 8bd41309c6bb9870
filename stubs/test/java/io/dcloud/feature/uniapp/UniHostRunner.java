/*
 * Stand-in for the uni-app host's part, under Robolectric; not a test (surefire's patterns don't
 * match it). It reads the plug-in registration, creates each registered module with a started
 * Activity as its context, and makes the calls in the JSON file named by -Dcalls: each call's
 * method runs if and only if it carries @UniJSMethod, with its args (an object as JSONObject, a
 * string as is) and a callback that prints the JSON it gets. Toasts shown are printed too.
 *   mvn -q test -Dtest=UniHostRunner -Dcalls=examples/calls.json
 */
package io.dcloud.feature.uniapp;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UniHostRunner {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniSDKInstance instance = new UniSDKInstance(activity);
        List<UniModule> modules = new ArrayList<UniModule>();
        JSONObject registration = JSON.parseObject(read("src/main/assets/dcloud_uniplugins.json"));
        for (Object group : registration.getJSONArray("nativePlugins")) {
            for (Object plugin : ((JSONObject) group).getJSONArray("plugins")) {
                if ("module".equals(((JSONObject) plugin).getString("type"))) {
                    UniModule module = (UniModule) Class.forName(((JSONObject) plugin).getString("class")).newInstance();
                    module.mUniSDKInstance = instance;
                    modules.add(module);
                }
            }
        }

        Toast lastToast = null;
        for (Object item : JSON.parseArray(read(System.getProperty("calls")))) {
            final String name = ((JSONObject) item).getString("method");
            Object args = ((JSONObject) item).get("args");
            UniJSCallback callback = new UniJSCallback() {
                @Override
                public void invoke(Object data) {
                    System.out.println(name + " callback: " + JSON.toJSONString(data));
                }
            };
            if (!call(modules, name, args, callback)) {
                System.out.println(name + ": no @UniJSMethod of that name");
            }
            ShadowLooper.idleMainLooper();
            if (ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println(name + " toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static boolean call(List<UniModule> modules, String name, Object args, UniJSCallback callback) throws Exception {
        // A method is looked up by its name across all modules, and the first match wins. The
        // uni-app host instead reaches a module through the name it is registered under in
        // dcloud_uniplugins.json.
        for (UniModule module : modules) {
            for (Method method : module.getClass().getMethods()) {
                // Every method runs here on the calling thread, whatever its uiThread value,
                // unlike the uni-app runtime, which runs methods marked uiThread=false on its JS
                // thread instead of the UI thread.
                if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                    if (method.getParameterTypes().length == 2) {
                        method.invoke(module, args, callback);
                    } else {
                        method.invoke(module, args);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
