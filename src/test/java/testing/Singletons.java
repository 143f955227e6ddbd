package testing;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric gives every test a new Application, but the app's process singletons would keep
 * the first test's context, its database and its files. Tests that use them call reset() first,
 * so each test starts as a freshly started process does.
 */
public final class Singletons {
    private static final String[] HOLDERS = {
        "com.pelritec.readbook.dao.DbHelper",
        "app.config2.AdFreeChecker",
        "app.config2.UpdateManager",
        "app.logging.SessionStore",
        "app.local.BookShelfManager",
        "app.local.BookContentCache",
        "app.local.ChapterListCache",
        "app.local.LocalPdfCache",
        "app.local.ReadHistoryCache",
        "app.local.ReadRecordStore",
        "app.local.SearchHistoryStore",
        "app.local.UserInfoStore",
        "com.pelritec.readbook.dao.BookInfoBeanDb",
        "com.pelritec.readbook.dao.QQLoginBeanDb",
        "app.config2.AudioCache",
        "com.ximalaya.ting.android.opensdk.player.XmPlayerManager",
        "androidx.localbroadcastmanager.content.LocalBroadcastManager",
        "app.config2.ReadTextConfig",
        "app.config2.ChapterRankCache",
        "app.config2.GlobalCache",
    };

    private Singletons() {
    }

    public static void reset() {
        settle();
        reset(HOLDERS);
        // the network layer keeps the last session in statics: each test starts as a guest
        com.pelritec.baseutils.net.MBaseNetModel.Companion.setEnKey("");
        com.pelritec.baseutils.net.MBaseNetModel.Companion.setCookie("");
        // FileProvider keeps the folders it read for an authority: an earlier test's
        try {
            Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((java.util.Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits (up to 3 s) until no background worker of an earlier test is still running (an answer on
     * its way would make the stores again with that test's context after the reset).
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && busy()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if ((name.startsWith("Rx") || name.startsWith("OkHttp")) && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Only the named holders, for a test that keeps the others' state. */
    public static void reset(String... holders) {
        for (String name : holders) {
            try {
                Class<?> holder = Class.forName(name);
                for (Field field : holder.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && field.getType() == holder) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(name, e);
            }
        }
    }
}
