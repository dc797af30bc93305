import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: does the APICloud engine's part for the module under Robolectric. It opens a window
 * holding one full-size frame tagged "frame", creates the class that module.json names, runs each
 * script call of a JSON file ([{"method": "enterRoom", "param": {...}}, ...]; path from -Dcalls=,
 * default example/calls.json), prints each callback and closes the page.
 * Run: mvn -q -Pexample test -Dcalls=example/calls.json
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Routes android.util.Log to the console, so the SDK calls logged under "TRTCCloud" print
        // alongside the callbacks.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout window = new RelativeLayout(activity);
        RelativeLayout frame = new RelativeLayout(activity);
        // Scripts place views on this one by its tag, as fixedOn: 'frame' does.
        frame.setTag("frame");
        window.addView(frame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(window);

        JSONObject module = new JSONObject(new String(getClass().getResourceAsStream("/module.json").readAllBytes(),
                StandardCharsets.UTF_8));
        // The class named in module.json needs a public constructor taking a UZWebView, or this
        // throws before any call runs.
        UZModule instance = (UZModule) Class.forName(module.getString("class")).getConstructor(UZWebView.class)
                .newInstance(new UZWebView(activity, window));
        JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("calls",
                "example/calls.json"))), StandardCharsets.UTF_8));
        for (int i = 0; i < calls.length(); i++) {
            String method = calls.getJSONObject(i).getString("method");
            JSONObject param = calls.getJSONObject(i).optJSONObject("param");
            if (param == null) param = new JSONObject();
            UZModuleContext call = new UZModuleContext(param, (ret, err) ->
                    System.out.println(method + (err == null ? " ret: " + ret : " err: " + err)));
            System.out.println("> " + method + " " + param);
            // A name without a matching public jsmethod_ method throws NoSuchMethodException and
            // ends the run; an exception inside the method arrives wrapped in
            // InvocationTargetException.
            instance.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(instance, call);
            // Runs posted main-thread work, such as layout, before the next call.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reflection reaches onClean whatever its access, but only as declared on UZModule itself.
        Method onClean = UZModule.class.getDeclaredMethod("onClean");
        onClean.setAccessible(true);
        onClean.invoke(instance);
    }
}
