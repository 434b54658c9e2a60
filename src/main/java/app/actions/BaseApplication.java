package app.actions;

import android.app.Application;

import com.xxx.aecaysung.filemanager.MyApplication;

/**
 * Application base class that keeps one component holder and exposes it through g().
 */
public abstract class BaseApplication extends Application implements d.a.b.b_2 {

    @Override
    public void onCreate() {
        ((AppReadyCallback) componentHolder.g()).onApplicationReady((MyApplication) this);
        super.onCreate();
    }

    public final d.a.a.c.c.d_2 componentHolder = new d.a.a.c.c.d_2(new d.a.a.c.c.e_2() {

    });

    @Override
    public final Object g() {
        return componentHolder.g();
    }


}
