package app.actions;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.files.sort.RecentFilesRepository;
import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.ui.browse.FileListFragment;
import app.filemanager.ui.browse.HomeFragment;
import app.filemanager.ui.browse.SearchFragment;
import app.filemanager.ui.browse.SettingsFragment;
import app.media.MediaQueryLoader;
import app.media.MediaScanUtils;
import app.ui.dialog.DetailDialogFragment;

import b.o.x;
import b.o.z;
import b.s.m;

import com.xxx.aecaysung.filemanager.MyApplication;
import com.xxx.aecaysung.filemanager.controllers.FileListController;
import com.xxx.aecaysung.filemanager.controllers.HomeController;
import com.xxx.aecaysung.filemanager.controllers.MainController;
import com.xxx.aecaysung.filemanager.controllers.SearchController;
import com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase;
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Application-wide component. It holds one provider per shared dependency and creates the nested
 * components, which reach these providers through the appComponent reference they keep.
 */
public final class AppComponent extends BasePageHandler {
    /**
     * Every context, application and coroutine context used below is obtained from this module
     * through CoroutineUtils.
     */
    public final d.a.a.c.d.a appModule;
    public final app.actions.AppComponent self = this;

    /**
     * The constructor assigns these fields, each from a SingletonProvider keyed by id 0 to 4.
     */
    public f.a.a<app.files.sort.RecentFilesRepository> fileRepository;

    public f.a.a<com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase> fileInfoDatabase;

    public f.a.a<app.media.MediaScanUtils> fileSystem;

    public f.a.a<app.media.MediaQueryLoader> mediaProviderData;

    public f.a.a<android.content.Context> appContext;

    @Override
    public void onApplicationReady(com.xxx.aecaysung.filemanager.MyApplication app) {

    }

    /**
     * Per-activity component. It keeps the app component so that anything it builds uses the same
     * application-level providers.
     */
    public static final class ActivityComponent extends BaseIndicatorController {
        public final app.actions.AppComponent.ActivityComponent self = this;

        public final app.actions.AppComponent appComponent;
        public ActivityComponent(app.actions.AppComponent appComponent) {

            this.appComponent = appComponent;
            // The index 0 has no effect, because ExecutorFactory ignores its constructor
            // arguments.
            f.a.a lifecycleProvider = new app.actions.AppComponent.ActivityComponent.ExecutorFactory<>(appComponent, this, 0);
            Object uninitialized = d.b.a.a;
            // cache the provided instance
            this.controllerFactory = !(lifecycleProvider instanceof d.b.a) ? new d.b.a<>(lifecycleProvider) : lifecycleProvider;

        }

        @Override
        public d.a.a.c.a.a createControllerComponent() {
            // Each call returns a new ActivityHolder. Only the two component references are shared
            // between holders.
            return new app.actions.AppComponent.ActivityHolder(this.appComponent, this.self);
        }

        @Override
        public d.a.a.a getActivityMode() {
            // Returns whatever controllerFactory yields. The constructor is the only place shown
            // that assigns it.
            return (d.a.a.a) this.controllerFactory.get();
        }
        public f.a.a controllerFactory;

        /**
         * Every get() builds a new instance, so any reuse has to come from the wrapper placed
         * around this factory.
         */
        public static final class ExecutorFactory<T> implements f.a.a<T> {
            public ExecutorFactory(app.actions.AppComponent appComponent, app.actions.AppComponent.ActivityComponent activityComponent, int i) {

            }

            @Override
            public T get() {
                return (T) new d.a.a.c.c.c_2.d_2();
            }
        }
    }
    /**
     * Controller component. The savedStateHandle argument is not kept. The controller providers
     * are not wrapped, so every get() builds a new controller.
     */
    public static final class ControllerComponent extends BaseQueryHandler {
        public final app.actions.AppComponent.ControllerComponent self = this;

        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.ActivityComponent activityComponent;

        public f.a.a<com.xxx.aecaysung.filemanager.controllers.MainController> mainController;

        public f.a.a<com.xxx.aecaysung.filemanager.controllers.SearchController> searchController;

        public f.a.a<com.xxx.aecaysung.filemanager.controllers.HomeController> homeController;

        public f.a.a<com.xxx.aecaysung.filemanager.controllers.FileListController> fileListController;

        public ControllerComponent(app.actions.AppComponent appComponent, app.actions.AppComponent.ActivityComponent activityComponent, b.o.x savedStateHandle) {

            this.appComponent = appComponent;
            this.activityComponent = activityComponent;

            // The index picks the branch in ControllerFactory.get(): 0 FileListController, 1
            // HomeController, 2 MainController, 3 SearchController. The names in controllerMap
            // must follow the same pairing.
            this.fileListController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, activityComponent,this,0);

            this.homeController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, activityComponent,this,1);

            this.mainController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, activityComponent,this,2);

            this.searchController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, activityComponent,this,3);

        }

        @Override
        public Map<String, f.a.a<z>> controllerMap() {
            // Keys are the fully qualified controller class names. provideActivityScope lists the
            // same four names, so a controller added here has to be added there as well.
            c.c.a.d.a.k("com.xxx.aecaysung.filemanager.controllers.FileListController", this.fileListController);
            c.c.a.d.a.k("com.xxx.aecaysung.filemanager.controllers.HomeController", this.homeController);
            c.c.a.d.a.k("com.xxx.aecaysung.filemanager.controllers.MainController", this.mainController);
            c.c.a.d.a.k("com.xxx.aecaysung.filemanager.controllers.SearchController", this.searchController);
            // The 4 is the number of pairs. The array alternates name and provider, giving 8
            // elements.
            return c.c.b.b.h_2.f(4, new Object[]{"com.xxx.aecaysung.filemanager.controllers.FileListController", this.fileListController, "com.xxx.aecaysung.filemanager.controllers.HomeController", this.homeController, "com.xxx.aecaysung.filemanager.controllers.MainController", this.mainController, "com.xxx.aecaysung.filemanager.controllers.SearchController", this.searchController});
        }
        /**
         * Builds a new controller on every get(), with index choosing the type. The appComponent
         * and activityComponent arguments are not kept, and dependencies are reached through
         * controllerComponent.appComponent.
         */
        public static final class ControllerFactory<T> implements f.a.a<T> {
            public final app.actions.AppComponent.ControllerComponent controllerComponent;

            public final int index;

            public ControllerFactory(app.actions.AppComponent appComponent, app.actions.AppComponent.ActivityComponent activityComponent, app.actions.AppComponent.ControllerComponent controllerComponent, int i) {
                this.controllerComponent = controllerComponent;
                this.index = i;
            }

            @Override
            public T get() {
                switch(this.index) {
                    case 0:
                        // All four controllers take their repository from the same app-level
                        // fileRepository provider.
                        return (T) new com.xxx.aecaysung.filemanager.controllers.FileListController(this.controllerComponent.appComponent.fileRepository.get());
                    case 1:
                        return (T) new com.xxx.aecaysung.filemanager.controllers.HomeController(this.controllerComponent.appComponent.appContext.get(), this.controllerComponent.appComponent.fileRepository.get());
                    case 2:
                        return (T) new com.xxx.aecaysung.filemanager.controllers.MainController(this.controllerComponent.appComponent.fileRepository.get());
                    case 3:
                        return (T) new com.xxx.aecaysung.filemanager.controllers.SearchController(this.controllerComponent.appComponent.fileRepository.get(), CoroutineUtils.provideContext(this.controllerComponent.appComponent.appModule));
                    default:
                        // Only an index with no matching case gets here. It fails at once, with
                        // the index as the message.
                        throw new AssertionError(this.index);
                }
            }
        }
    }
    public static final class ActivityModule extends BaseFileController {
        public final app.actions.AppComponent.ActivityModule self = this;

        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.ActivityComponent activityComponent;

        /**
         * The activity argument is not stored.
         */
        public ActivityModule(app.actions.AppComponent appComponent, app.actions.AppComponent.ActivityComponent activityComponent, Activity activity) {

            this.appComponent = appComponent;
            this.activityComponent = activityComponent;

        }

        @Override
        public d.a.a.c.b.c_2 provideActivityScope() {
            // requireNonNull raises the failure here, with this message, rather than inside the
            // scope object.
            Application application = CoroutineUtils.provideApplication(appComponent.appModule.a);
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            int setSizeHint = c.c.b.b.e_2.o;
            // The 4 is the count of names that follow. These names must match the keys of
            // controllerMap.
            return new d.a.a.c.b.c_2(
                    application,
                    c.c.b.b.e_2.B(4, "com.xxx.aecaysung.filemanager.controllers.FileListController",
                    "com.xxx.aecaysung.filemanager.controllers.HomeController",
                    "com.xxx.aecaysung.filemanager.controllers.MainController",
                    "com.xxx.aecaysung.filemanager.controllers.SearchController"),
                            new ActivityInjectorPlan(appComponent, activityComponent));
        }

        @Override
        public d.a.a.c.a.c_2 createNavigator() {
            // The navigator is bound to this module through self.
            return new app.actions.AppComponent.ActivityNavigator(this.appComponent, this.activityComponent, this.self);
        }

        @Override
        public void inject(MainActivity activity) {

        }
    }
    public static final class ActivityInjector extends BaseFileActionHandler {
        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.ActivityModule activityModule;


        /**
         * The fragment argument is not stored.
         */
        public ActivityInjector(app.actions.AppComponent appComponent, app.actions.AppComponent.ActivityComponent activityComponent, app.actions.AppComponent.ActivityModule activityModule, b.l.b.m fragment) {

            this.appComponent = appComponent;
            this.activityModule = activityModule;
        }

        @Override
        public d.a.a.c.b.c_2 activityComponent() {
            // A new scope object is built on every call, because provideActivityScope keeps no
            // result.
            return this.activityModule.provideActivityScope();
        }


        @Override
        public void inject(SearchFragment dialogFragment) {

        }

        @Override
        public void inject(HomeFragment dialogFragment) {

        }

        @Override
        public void inject(FileListFragment dialogFragment) {

        }

        @Override
        public void inject(DetailDialogFragment dialogFragment) {

        }

        @Override
        public void onSettingSelected(SettingsFragment fragment) {
            // The fragment gets its repository only when this callback runs.
            fragment.fileRepository = this.appComponent.fileRepository.get();
        }
    }

    public static final class ActivityBuilder implements d.a.a.c.a.b_2 {
        public final AppComponent appComponent;

        public ActivityBuilder(app.actions.AppComponent appComponent) {

            this.appComponent = appComponent;

        }
    }
    public static final class ActivityInjectorPlan implements d.a.a.c.a.d_2 {
        public final AppComponent appComponent;
        public final ActivityComponent activityComponent;

        public ActivityInjectorPlan(app.actions.AppComponent appComponent, app.actions.AppComponent.ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        public x savedStateHandle;
    }

    public static final class ActivityHolder implements d.a.a.c.a.a {
        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.ActivityComponent activityComponent;
        public Activity activity;

        public ActivityHolder(AppComponent appComponent, ActivityComponent activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }
    }

    public static final class ActivityNavigator implements d.a.a.c.a.c_2 {
        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.ActivityComponent activityComponent;
        public final app.actions.AppComponent.ActivityModule activityModule;
        public b.l.b.m fragmentManager;

        public ActivityNavigator(AppComponent appComponent, ActivityComponent activityComponent, ActivityModule activityModule) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityModule = activityModule;
        }
    }
    /**
     * Providers read each other's fields only when get() runs. All five fields must therefore be
     * assigned before any get(), because id 0 reads the database, file-system and media fields.
     */
    public AppComponent(d.a.a.c.d.a module) {

        appModule = module;

        // each provider is wrapped so that its instance is created once
        f.a.a databaseProvider = new app.actions.AppComponent.SingletonProvider<>(this,1);
        Object uninitialized = d.b.a.a;
        this.fileInfoDatabase = !(databaseProvider instanceof d.b.a) ? new d.b.a<>(databaseProvider) : databaseProvider;

        f.a.a fileSystemProvider = new app.actions.AppComponent.SingletonProvider<>(this,2);
        this.fileSystem = !(fileSystemProvider instanceof d.b.a) ? new d.b.a<>(fileSystemProvider) : fileSystemProvider;

        f.a.a mediaProvider = new app.actions.AppComponent.SingletonProvider<>(this,3);
        this.mediaProviderData = !(mediaProvider instanceof d.b.a) ? new d.b.a<>(mediaProvider) : mediaProvider;

        f.a.a repositoryProvider = new app.actions.AppComponent.SingletonProvider<>(this,0);
        this.fileRepository = !(repositoryProvider instanceof d.b.a) ? new d.b.a<>(repositoryProvider) : repositoryProvider;

        f.a.a contextProvider = new app.actions.AppComponent.SingletonProvider<>(this,4);
        this.appContext = !(contextProvider instanceof d.b.a) ? new d.b.a<>(contextProvider) : contextProvider;
    }

    @Override
    public d.a.a.c.a.b_2 createActivityComponent() {
        // self is this component, so every builder shares these providers.
        return new ActivityBuilder(this.self);
    }


    /**
     * Builds the app-level dependency chosen by id: 0 repository, 1 FileInfoDatabase, 2
     * MediaScanUtils, 3 MediaQueryLoader, 4 application context. Only id 1 reuses a stored
     * instance, kept in FileInfoDatabase.instance.
     */
    public static final class SingletonProvider<T> implements f.a.a<T> {
        public final app.actions.AppComponent component;
        public final int id;
        public SingletonProvider(app.actions.AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @Override
        public T get() {
            switch(this.id) {
                case 0:
                    // The component's three fields must already be assigned before this runs.
                    return (T) new RecentFilesRepository(component.fileInfoDatabase.get(),
                            component.fileSystem.get(),
                            component.mediaProviderData.get());
                case 1: {
                    Context context = CoroutineUtils.provideContext(this.component.appModule);
                    // builds the database on first use
                    if (FileInfoDatabase.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        b.s.j_2.b_2 migrations = new b.s.j_2.b_2();
                        // A null application context is rejected before any database work starts.
                        if (applicationContext == null) {
                            throw new IllegalArgumentException("Cannot provide null context for the database.");
                        }
                        Executor executor = b.c.a.a.a.b_4;
                        b.u.a.g.c_2 helperFactory = new b.u.a.g.c_2();
                        ActivityManager activityManager;
                        b.s.c_2 config;
                        // The seventh argument is 3 unless the device reports low RAM or no
                        // ActivityManager is available. In either of those cases it is 2.
                        config = new b.s.c_2(applicationContext, "vtl_files", helperFactory, migrations, null, true,
                                (activityManager = (ActivityManager) applicationContext.getSystemService("activity")) != null
                                && !activityManager.isLowRamDevice() ? 3 : 2, executor, executor, null, false, true, null, null, null,
                                null, null, null);
                        String packageName = FileInfoDatabase.class.getPackage().getName();
                        String canonicalName = FileInfoDatabase.class.getCanonicalName();
                        // The implementation name drops the package and adds "_Impl". For example,
                        // FileInfoDatabase in com.xxx.aecaysung.filemanager.data.databases gives
                        // FileInfoDatabase_Impl, and a nested class A.B would give A_B_Impl.
                        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                                .replace('.', '_') + "_Impl";
                        Object created;
                        try {
                            // The class is loaded with initialization through FileInfoDatabase's
                            // own class loader. Each failure becomes a RuntimeException that names
                            // the database class.
                            created = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                                    FileInfoDatabase.class.getClassLoader()).newInstance();
                        } catch (ClassNotFoundException e) {
                            throw new RuntimeException(c.b.a.a.a.j("cannot find implementation for ")
                                    .append(FileInfoDatabase.class.getCanonicalName()).append(". ").append(implName)
                                    .append(" does not exist").toString());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(c.b.a.a.a.j("Cannot access the constructor")
                                    .append(FileInfoDatabase.class.getCanonicalName()).toString());
                        } catch (InstantiationException e) {
                            throw new RuntimeException(c.b.a.a.a.j("Failed to create an instance of ")
                                    .append(FileInfoDatabase.class.getCanonicalName()).toString());
                        }
                        // The loaded class must extend b.s.j_2, or this cast throws
                        // ClassCastException.
                        b.s.j_2 database = (b.s.j_2) created;
                        database.c = database.e(config);
                        // Each required spec class must match a configured spec instance. The
                        // search runs from the last index, so the latest-added match wins when
                        // several qualify.
                        Set requiredSpecs = database.h();
                        BitSet usedSpecs = new BitSet();
                        Iterator specIterator = requiredSpecs.iterator();
                        while (true) {
                            boolean hasNext = specIterator.hasNext();
                            int specIndex = -1;
                            if (!hasNext) {
                                break;
                            }
                            Class specClass = (Class) specIterator.next();
                            for (int i = config.f.size() - 1; i >= 0; i--) {
                                if (specClass.isAssignableFrom(config.f.get(i).getClass())) {
                                    usedSpecs.set(i);
                                    specIndex = i;
                                    break;
                                }
                            }
                            // specIndex stays -1 only when no configured spec matched.
                            if (specIndex < 0) {
                                throw new IllegalArgumentException(c.b.a.a.a.r(specClass,
                                        c.b.a.a.a.j("A required auto migration spec ("),
                                        ") is missing in the database configuration."));
                            }
                            database.g.put(specClass, config.f.get(specIndex));
                        }
                        // Every configured spec must have been claimed by some required class, and
                        // leftovers are rejected.
                        for (int i = config.f.size() - 1; i >= 0; i--) {
                            if (!usedSpecs.get(i)) {
                                throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                            }
                        }
                        Iterator<b.s.o.b_2> migrationIterator = database.g(database.g).iterator();
                        while (true) {
                            boolean hasNext = migrationIterator.hasNext();
                            int index = 0;
                            if (!hasNext) {
                                break;
                            }
                            b.s.o.b_2 autoMigration = migrationIterator.next();
                            Map existingMigrations = Collections.unmodifiableMap(config.d.a);
                            Objects.requireNonNull(autoMigration);
                            if (!existingMigrations.containsKey(0)) {
                                b.s.j_2.b_2 container = config.d;
                                b.s.o.b_2[] added = {autoMigration};
                                Objects.requireNonNull(container);
                                for (; index < 1; index++) {
                                    b.s.o.b_2 migration = added[index];
                                    Objects.requireNonNull(migration);
                                    HashMap<Integer, TreeMap<Integer, b.s.o.b_2>> byStartVersion = container.a;
                                    Integer version = 0;
                                    TreeMap<Integer, b.s.o.b_2> targets = byStartVersion.get(version);
                                    if (targets == null) {
                                        targets = new TreeMap<>();
                                        container.a.put(version, targets);
                                    }
                                    // Registering over an existing entry replaces it and logs a
                                    // warning.
                                    b.s.o.b_2 previous = targets.get(version);
                                    if (previous != null) {
                                        Log.w("ROOM", "Overriding migration " + previous + " with " + migration);
                                    }
                                    targets.put(version, migration);
                                }
                            }
                        }
                        m copyHelper = database.p(m.class, database.c);
                        if (copyHelper != null) {
                            copyHelper.t = config;
                        }
                        if ((b.s.b_2) database.p(b.s.b_2.class, database.c) != null) {
                            Objects.requireNonNull(database.d);
                            throw null;
                        }
                        boolean writeAheadLogging = config.h == 3;
                        database.c.setWriteAheadLoggingEnabled(writeAheadLogging);
                        database.f = null;
                        database.b_4 = config.i;
                        new ArrayDeque<>();
                        database.e = config.g;
                        Map converterMap = database.i();
                        BitSet usedConverters = new BitSet();
                        // Converters follow the same rule as specs. Each one a key class needs
                        // must match a configured converter, with the last match winning, and
                        // unclaimed converters are rejected in the loop after this.
                        for (Map.Entry entry : (Set<Map.Entry>) converterMap.entrySet()) {
                            Class daoClass = (Class) entry.getKey();
                            for (Class converterClass : (List<Class>) entry.getValue()) {
                                int converterIndex = config.e.size() - 1;
                                while (true) {
                                    if (converterIndex < 0) {
                                        converterIndex = -1;
                                        break;
                                    }
                                    if (converterClass.isAssignableFrom(config.e.get(converterIndex).getClass())) {
                                        usedConverters.set(converterIndex);
                                        break;
                                    }
                                    converterIndex--;
                                }
                                if (converterIndex < 0) {
                                    throw new IllegalArgumentException(c.b.a.a.a.r(daoClass,
                                            new StringBuilder().append("A required type converter (").append(converterClass)
                                            .append(") for "), " is missing in the database configuration."));
                                }
                                database.k.put(converterClass, config.e.get(converterIndex));
                            }
                        }
                        for (int i = config.e.size() - 1; i >= 0; i--) {
                            if (!usedConverters.get(i)) {
                                Object converter = config.e.get(i);
                                throw new IllegalArgumentException("Unexpected type converter " + converter
                                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                            }
                        }
                        // The instance is stored only after every check passes. If building fails,
                        // instance stays null and the next get() tries again.
                        FileInfoDatabase.instance = (FileInfoDatabase) database;
                    }
                    // Once built, later calls with id 1 skip the build and return the stored
                    // database.
                    return (T) FileInfoDatabase.instance;
                }
                case 2:
                    return (T) new MediaScanUtils();
                case 3:
                    return (T) new MediaQueryLoader(CoroutineUtils.provideContext(this.component.appModule));
                case 4:
                    // Returns the application context, not the module's context itself.
                    return (T) CoroutineUtils.provideContext(this.component.appModule).getApplicationContext();
            }
            // Ids outside 0 to 4 end here, with the id as the message.
            throw new AssertionError(this.id);
        }
    }
}
