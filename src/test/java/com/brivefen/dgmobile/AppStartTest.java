/*
 * Drives the real start-up path under Robolectric against one StubServer shared by the whole
 * class, which runs on a temporary copy of the sample data. Each test calls start(), which follows
 * what WelcomeActivity starts, stepping through the guide when it appears. It then builds
 * MainActivity and advances the main looper until the list, the menu and the banner have loaded.
 * Because the server is shared, seen marks how many requests existed when a test began, and
 * request() only looks at those sent after it. waitFor advances the paused main looper between
 * checks so posted work can run while the test waits.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.DesCipher;
import com.brivefen.dgmobile.util.SharedPrefs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLContext;

/**
 * The app's start under Robolectric against the stand-in server and its sample data
 * (stubs/server/data): WelcomeActivity followed to MainActivity, then login from the person
 * button, the kept auto-login at the next start, and a menu item opening its screen. With
 * -Dstart.png=FILE it prints the texts the main screen shows and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStartTest {

    /**
     * Canned mobileLogin reply used by both login tests; uid u-1 and organCODE 4419001 are the
     * values the assertions check on the logged-in user.
     */
    private static final String USER = "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{\"datalist\":{"
            + "\"token\":\"t-1\",\"uid\":\"u-1\",\"username\":\"zhangsan\",\"username2\":\"张三\",\"tel\":\"13800000000\","
            + "\"organCODE\":[\"4419001\"],\"organName\":[\"东村\"],\"role\":[\"网上竞投人\"],\"publicKey\":\"${publicKey}\"}}}";

    private static StubServer server;
    /** How many requests the stand-in had recorded when this test began. */
    private int seen;

    /**
     * Before the application is made: its onCreate already syncs the time with the verify
     * address, which must be the stand-in.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The JDK's TLS tables are built now, before the test's Conscrypt provider comes first.
        SSLContext.getDefault().createSSLEngine();
        // The server runs on a private copy of stubs/server/data in a fresh temp directory, not on
        // the checked-in folder itself.
        Path data = Files.createTempDirectory("stub-data");
        copy(Paths.get("stubs/server/data"), data);
        // The form key is the app's own DesCipher.keyBytes, so both sides use the same key.
        server = new StubServer(data.toFile()).setFormKey(DesCipher.keyBytes).start();
        AppConfig.verifyAddress = server.getAddress();
        // The flag stays true for the whole class; the other test classes set it back to false in
        // their teardown.
        AppConfig.useSoFile = true;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void listTheAppsTask() {
        // Records the request count so request() ignores what earlier tests in this class sent to
        // the shared server.
        seen = server.getRequests().size();
        // A device always lists the app's own task; Robolectric lists none unless told.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // setTasks makes the shadow report exactly this one task, whose top activity is
        // MainActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void startReachesMainScreenWithTheServersMenuBannerAndList() throws Exception {
        MainActivity main = start();

        // A null action matches any request to /verify; this shows the start-up time sync reached
        // this server.
        assertNotNull(request("/verify", null));
        // Both app addresses must end up pointing at this server: rmisAppUrl with /rmis/app
        // appended, and cmsIp with a trailing slash.
        assertEquals(server.getBaseUrl() + "/rmis/app", AppConfig.rmisAppUrl);
        assertEquals(server.getBaseUrl() + "/", AppConfig.cmsIp);
        // Only the first four menu texts are compared, in grid order; subList throws if fewer than
        // four are shown.
        assertEquals("[交易信息, 成交信息, 协议转让, 需求信息]", texts(main.findViewById(R.id.gvMenu)).subList(0, 4).toString());
        assertEquals(1, main.bannerAdapter.getCount());
        assertNotNull(main.bannerAdapter.getBanners().get(0).getImg());
        assertTrue(texts(main.findViewById(R.id.MainList)).contains("东村二十亩耕地经营权出租"));
        // Neither dialog may still be held once loading has ended.
        assertNull(main.app.progressDialog);
        assertNull(main.app.waitDialog);

        // With the system property set, the test also prints the visible texts and writes a PNG;
        // without it nothing is written.
        String png = System.getProperty("start.png");
        if (png != null) {
            System.out.println("Main screen shows: " + texts(main.getWindow().getDecorView()));
            savePicture(main, new File(png));
        }
    }

    @Test
    public void loginFromThePersonButtonFillsTheUserAndKeepsAutoLogin() throws Exception {
        // Stored before start() so the reply is ready when the login request goes out.
        server.putReply("mobileLogin", "login", USER);
        MainActivity main = start();

        main.findViewById(R.id.title_setupbtn).performClick();
        // getNextStartedActivity removes the intent from the queue, so it is kept here and reused
        // both to build LoginActivity and to hand the result back.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        login.findViewById(R.id.cbService).performClick();
        login.findViewById(R.id.login_btn).performClick();

        // The login completes asynchronously, so the test waits for LoginActivity to finish itself
        // before reading the user.
        waitFor(() -> login.isFinishing());
        assertTrue(main.app.currentUser.getIslogin());
        assertEquals("u-1", main.app.currentUser.getUid());
        assertEquals("4419001", main.app.currentUser.getOrganCODE());
        assertTrue(main.app.currentUser.getPublicKey().startsWith("MIGfMA0G"));
        assertTrue(SharedPrefs.getBoolean2(login, "IsAutoLogin", false));
        assertEquals("zhangsan", SharedPrefs.getString2(login, "LoginUsername", ""));
        // The login request must contain the MD5 hex of the typed password.
        assertTrue(request("/rmis/app", "mobileLogin").params.contains(CommonUtils.md5Hex("secret")));

        // back on the main screen, the home data is asked for again as the user
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        // Waits for a queryDealList request whose parameters carry uid u-1, showing the reload is
        // made as the new user.
        waitFor(() -> server.getRequests().stream().anyMatch(request -> "queryDealList".equals(request.module)
                && request.params.contains("\"uid\":\"u-1\"")));
        // After the reload, the login-state-changed flag is expected to be cleared.
        assertFalse(main.app.currentUser.isLoginStateChange());
    }

    @Test
    public void keptAutoLoginLogsInAtTheNextStart() throws Exception {
        // The stored password is already the MD5 hex, and the login request is checked for that
        // same value.
        server.putReply("mobileLogin", "login", USER);
        Context context = RuntimeEnvironment.getApplication();
        // Written to the application's prefs before start(), so the activities find them on their
        // first read.
        SharedPrefs.putValue(context, "IsAutoLogin", true);
        SharedPrefs.putValue(context, "LoginUsername", "zhangsan");
        SharedPrefs.putValue(context, "LoginPassword", CommonUtils.md5Hex("secret"));

        MainActivity main = start();

        assertTrue(main.app.currentUser.getIslogin());
        assertEquals("zhangsan", main.app.currentUser.getUsername());
        assertTrue(request("/rmis/app", "mobileLogin").params.contains(CommonUtils.md5Hex("secret")));
    }

    @Test
    public void menuItemOpensTheScreenItNames() throws Exception {
        MainActivity main = start();
        GridView grid = (GridView) main.findViewById(R.id.gvMenu);

        // Position 1 is the second menu item, 成交信息 in the order the first test checks, so it
        // should open AnnouncementActivity with that title.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AnnouncementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("成交信息", intent.getStringExtra("title"));
        // The screen is built and the looper is run once, so a problem during creation would show
        // as the screen finishing.
        Activity screen = Robolectric.buildActivity(AnnouncementActivity.class, intent).setup().get();
        idle();
        assertFalse(screen.isFinishing());
    }

    /** Launches WelcomeActivity and follows it (and the first-run guide) to the main screen. */
    private MainActivity start() throws Exception {
        // On a first run the next started activity is the guide; otherwise it is MainActivity
        // directly.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = waitForStart(welcome);
        if (next.getComponent().getClassName().equals(WelcomeGuideActivity.class.getName())) {
            WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, next).setup().get();
            ((ViewPager) guide.findViewById(R.id.banner_pager)).setCurrentItem(2, false);
            idle();
            lastPageButton(guide.findViewById(R.id.banner_pager)).performClick();
            next = waitForStart(guide);
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 9991: the banner's picture is still loading
        waitFor(() -> main.listLoaded && main.menuLoaded && main.bannerAdapter.getCount() > 0
                && main.bannerAdapter.getBanners().get(0).getImage_state() != 9991
                && ((GridView) main.findViewById(R.id.gvMenu)).getChildCount() > 0
                && ((ListView) main.findViewById(R.id.MainList)).getChildCount() > 0);
        // Ten more 50 ms looper turns after the conditions hold let remaining posted work run
        // before the test reads the screen.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        return main;
    }

    /** The guide's button, which only its last page shows. */
    private static View lastPageButton(View view) {
        // Depth-first search for the first visible view with id ivBtn; hidden ones are skipped,
        // and null means none is shown.
        if (view.getId() == R.id.ivBtn && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        // The instanceof check sits in the loop condition, so for a plain View the loop does not
        // run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = lastPageButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent waitForStart(Activity activity) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes it and a second call would not return it again.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper (and the clock) until the condition holds, for at most 60 seconds (a loaded machine is slow). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline of 60 s from now; each round checks the condition, fails with timed out past
        // the deadline, then advances the looper 50 ms and sleeps 20 ms of real time so background
        // threads can progress.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // idleFor moves Robolectric's clock 50 ms forward and runs whatever the main looper has
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The first request of this test to a path (and action), or null. */
    private StubServer.Request request(String path, String action) {
        List<StubServer.Request> requests = server.getRequests();
        // Only requests from index seen onward count, and the first match wins; the path must be
        // equal, while a null action accepts any action.
        for (StubServer.Request request : requests.subList(seen, requests.size())) {
            if (request.path.equals(path) && (action == null || action.equals(request.action))) {
                return request;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false if the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out, so the list holds only texts that show something.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void savePicture(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws on a zero width or
        // height, so this only works after start() has laid the screen out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // getAbsoluteFile comes first, so that a bare file name still has a parent directory to
        // create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + file.getAbsolutePath());
    }

    private static void copy(Path from, Path to) throws IOException {
        // Files.walk lists each directory before its contents, so every directory is created
        // before files are copied into it.
        try (java.util.stream.Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                // Relativizing the root gives an empty path, which maps to the target directory
                // itself; toString lets the relative path be resolved against a path from the
                // target's file system.
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
    }
}
