/*
 * Builds the app's dependency graph as a tree of components. The root holds lazily created,
 * once-only providers for the recent-files repository, the file database, the media scan and media
 * query helpers and the application context. Each lower component keeps references to the
 * components above it. A retained component comes from RetainedBuilder, activity components come
 * from the retained one, fragment components come from an activity component, and controller
 * components come from ControllerBuilder. Every lower component reads its dependencies through
 * appComponent's provider fields, so controllers and injected fragments share the root's single
 * repository. Providers choose what to build with an integer index in a switch.
 */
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

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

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

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

/**
 * Root component. Every builder and component below holds a reference to it and reads its provider
 * fields when it builds something.
 */
public final class AppComponent extends BaseSingletonComponent {
    /**
     * Wraps the application passed in by BaseApplication. CoroutineUtils.provideContext and
     * provideApplication read their Context and Application from it.
     */
    public final ApplicationContextModule appModule;
    /**
     * Reference to this instance that is handed to RetainedBuilder, so each retained component
     * points back at this root.
     */
    public final app.actions.AppComponent self = this;

    /**
     * DoubleCheck over SingletonProvider id 0. The repository it yields is passed to every
     * controller and to SettingsFragment.
     */
    public Provider<app.files.sort.RecentFilesRepository> fileRepository;

    /**
     * Id 1. It resolves to the static FileInfoDatabase.instance, so once that is set, every
     * AppComponent instance returns the same database object.
     */
    public Provider<com.xxx.aecaysung.filemanager.data.databases.FileInfoDatabase> fileInfoDatabase;

    /**
     * Id 2, a MediaScanUtils built once per root component.
     */
    public Provider<app.media.MediaScanUtils> fileSystem;

    /**
     * Id 3, a MediaQueryLoader built once from the module's context.
     */
    public Provider<app.media.MediaQueryLoader> mediaProviderData;

    /**
     * Id 4, the application context of the module's context. HomeController takes its context from
     * here.
     */
    public Provider<android.content.Context> appContext;

    /**
     * The body is empty. BaseApplication.onCreate calls it before super.onCreate().
     */
    @Override
    public void onApplicationReady(com.xxx.aecaysung.filemanager.MyApplication app) {

    }

    /**
     * Activity-retained component. It keeps the app component so that anything it builds uses the same
     * application-level providers.
     */
    public static final class RetainedComponent extends BaseRetainedComponent {
        /**
         * Passed to ActivityLevelBuilder so that each activity component points back at this
         * retained component.
         */
        public final app.actions.AppComponent.RetainedComponent self = this;

        public final app.actions.AppComponent appComponent;
        public RetainedComponent(app.actions.AppComponent appComponent) {

            this.appComponent = appComponent;
            // The index 0 has no effect, because LifecycleFactory ignores its constructor
            // arguments.
            Provider lifecycleProvider = new app.actions.AppComponent.RetainedComponent.LifecycleFactory<>(appComponent, this, 0);
            // cache the provided instance
            this.retainedLifecycle = DoubleCheck.provider(lifecycleProvider);

        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new ActivityLevelBuilder. Only the two component references are shared
            // between builders.
            return new app.actions.AppComponent.ActivityLevelBuilder(this.appComponent, this.self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns whatever retainedLifecycle yields. The constructor is the only place shown
            // that assigns it.
            return (ActivityRetainedLifecycle) this.retainedLifecycle.get();
        }
        /**
         * Holds the DoubleCheck wrapper set in the constructor. LifecycleFactory.get() makes a new
         * lifecycle on every call, so this wrapper is what keeps one lifecycle per retained
         * component.
         */
        public Provider retainedLifecycle;

        /**
         * Ignores its constructor arguments, and get() depends only on
         * ActivityRetainedComponentManager_Lifecycle_Factory.newInstance().
         */
        public static final class LifecycleFactory<T> implements Provider<T> {
            public LifecycleFactory(app.actions.AppComponent appComponent, app.actions.AppComponent.RetainedComponent retainedComponent, int i) {

            }

            @Override
            public T get() {
                return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            }
        }
    }
    /**
     * Built by ControllerBuilder.build(). Its four providers are not wrapped in DoubleCheck, so
     * each get() yields a new controller.
     */
    public static final class ControllerComponent extends BaseViewModelComponent {
        public final app.actions.AppComponent.ControllerComponent self = this;

        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.RetainedComponent retainedComponent;

        public Provider<com.xxx.aecaysung.filemanager.controllers.MainController> mainController;

        public Provider<com.xxx.aecaysung.filemanager.controllers.SearchController> searchController;

        public Provider<com.xxx.aecaysung.filemanager.controllers.HomeController> homeController;

        public Provider<com.xxx.aecaysung.filemanager.controllers.FileListController> fileListController;

        /**
         * retainedComponent is stored, but the controllers take their dependencies from
         * appComponent only.
         */
        public ControllerComponent(app.actions.AppComponent appComponent, app.actions.AppComponent.RetainedComponent retainedComponent, SavedStateHandle savedStateHandle) {

            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;

            // The index picks the branch in ControllerFactory.get(): 0 FileListController, 1
            // HomeController, 2 MainController, 3 SearchController. The names in getHiltViewModelMap
            // must follow the same pairing.
            this.fileListController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, retainedComponent,this,0);

            this.homeController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, retainedComponent,this,1);

            this.mainController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, retainedComponent,this,2);

            this.searchController = new app.actions.AppComponent.ControllerComponent.ControllerFactory(appComponent, retainedComponent,this,3);

        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Keys are the fully qualified controller class names. getHiltInternalFactoryFactory lists the
            // same four names, so a controller added here has to be added there as well.
            return (Map) ImmutableMap.of("com.xxx.aecaysung.filemanager.controllers.FileListController", this.fileListController, "com.xxx.aecaysung.filemanager.controllers.HomeController", this.homeController, "com.xxx.aecaysung.filemanager.controllers.MainController", this.mainController, "com.xxx.aecaysung.filemanager.controllers.SearchController", this.searchController);
        }
        /**
         * Builds a new controller on every get(), with index choosing the type. The appComponent
         * and retainedComponent arguments are not kept, and dependencies are reached through
         * controllerComponent.appComponent.
         */
        public static final class ControllerFactory<T> implements Provider<T> {
            public final app.actions.AppComponent.ControllerComponent controllerComponent;

            /**
             * Valid values are 0 to 3. Any other value is accepted here and only fails in get(),
             * with an AssertionError carrying the value.
             */
            public final int index;

            public ControllerFactory(app.actions.AppComponent appComponent, app.actions.AppComponent.RetainedComponent retainedComponent, app.actions.AppComponent.ControllerComponent controllerComponent, int i) {
                this.controllerComponent = controllerComponent;
                this.index = i;
            }

            @Override
            public T get() {
                // Every branch calls fileRepository.get(), which returns the shared repository.
                // For example, index 1 builds a HomeController from appContext.get() and that
                // repository, so two HomeControllers are distinct objects that share one
                // repository.
                switch(this.index) {
                    case 0:
                        return (T) new com.xxx.aecaysung.filemanager.controllers.FileListController(this.controllerComponent.appComponent.fileRepository.get());
                    case 1:
                        return (T) new com.xxx.aecaysung.filemanager.controllers.HomeController(this.controllerComponent.appComponent.appContext.get(), this.controllerComponent.appComponent.fileRepository.get());
                    case 2:
                        return (T) new com.xxx.aecaysung.filemanager.controllers.MainController(this.controllerComponent.appComponent.fileRepository.get());
                    case 3:
                        // The context comes straight from the module through
                        // CoroutineUtils.provideContext, not from the cached appContext provider.
                        // It is therefore the module's context itself and not its
                        // getApplicationContext().
                        return (T) new com.xxx.aecaysung.filemanager.controllers.SearchController(this.controllerComponent.appComponent.fileRepository.get(), CoroutineUtils.provideContext(this.controllerComponent.appComponent.appModule));
                    default:
                        throw new AssertionError(this.index);
                }
            }
        }
    }
    /**
     * Built by ActivityLevelBuilder. It stores only the root and retained components.
     */
    public static final class ActivityLevelComponent extends BaseActivityComponent {
        public final app.actions.AppComponent.ActivityLevelComponent self = this;

        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.RetainedComponent retainedComponent;

        public ActivityLevelComponent(app.actions.AppComponent appComponent, app.actions.AppComponent.RetainedComponent retainedComponent, Activity activity) {

            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;

        }

        /**
         * Each call builds a new name set and a new ControllerBuilder tied to this component's
         * root and retained components. The set lists the controller classes that the factory
         * creates through ControllerComponent.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            Application application = CoroutineUtils.provideApplication(appComponent.appModule);
            // A null Application stops here with a NullPointerException carrying this message,
            // before the set or the builder is made.
            Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
            // These names must match the keys of getHiltViewModelMap.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    application,
                    ImmutableSet.of("com.xxx.aecaysung.filemanager.controllers.FileListController",
                    "com.xxx.aecaysung.filemanager.controllers.HomeController",
                    "com.xxx.aecaysung.filemanager.controllers.MainController",
                    "com.xxx.aecaysung.filemanager.controllers.SearchController"),
                            new ControllerBuilder(appComponent, retainedComponent));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // The fragment builder is bound to this activity component through self.
            return new app.actions.AppComponent.FragmentLevelBuilder(this.appComponent, this.retainedComponent, this.self);
        }

        /**
         * MainActivity receives no injected fields from this component.
         */
        @Override
        public void inject(MainActivity activity) {

        }
    }
    /**
     * Built by FragmentLevelBuilder. It takes dependencies from the root and delegates ViewModel
     * factories to its activity component.
     */
    public static final class FragmentLevelComponent extends BaseFragmentComponent {
        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.ActivityLevelComponent activityLevelComponent;


        public FragmentLevelComponent(app.actions.AppComponent appComponent, app.actions.AppComponent.RetainedComponent retainedComponent, app.actions.AppComponent.ActivityLevelComponent activityLevelComponent, Fragment fragment) {

            this.appComponent = appComponent;
            this.activityLevelComponent = activityLevelComponent;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // A new scope object is built on every call, because getHiltInternalFactoryFactory keeps no
            // result.
            return this.activityLevelComponent.getHiltInternalFactoryFactory();
        }


        /**
         * SearchFragment, HomeFragment, FileListFragment and DetailDialogFragment receive no
         * fields here. SettingsFragment is the only one that does.
         */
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
        public void inject(SettingsFragment fragment) {
            // Assigns the root's single repository, the same instance the controllers receive.
            fragment.fileRepository = this.appComponent.fileRepository.get();
        }
    }

    /**
     * Holds only the root. retainedComponentBuilder() makes a new builder on each call.
     */
    public static final class RetainedBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponent appComponent;

        public RetainedBuilder(app.actions.AppComponent appComponent) {

            this.appComponent = appComponent;

        }

        @Override
        public RetainedComponent build() {
            // Each call makes a new RetainedComponent with its own cached lifecycle, and all of
            // them share this root.
            return new RetainedComponent(appComponent);
        }
    }
    public static final class ControllerBuilder implements ViewModelComponentBuilder {
        public final AppComponent appComponent;
        public final RetainedComponent retainedComponent;

        public ControllerBuilder(app.actions.AppComponent appComponent, app.actions.AppComponent.RetainedComponent retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        /**
         * Stays null until savedStateHandle(...) is called. build() passes whatever is set, null
         * included.
         */
        public SavedStateHandle savedStateHandle;

        /**
         * Returns this so the setter and build() can be chained. A later call replaces the earlier
         * handle.
         */
        @Override
        public ControllerBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = handle;
            return this;
        }

        @Override
        public ControllerComponent build() {
            return new ControllerComponent(appComponent, retainedComponent, savedStateHandle);
        }
    }

    /**
     * Created by RetainedComponent.activityComponentBuilder(). activity stays null until
     * activity(...) is called.
     */
    public static final class ActivityLevelBuilder implements ActivityComponentBuilder {
        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.RetainedComponent retainedComponent;
        public Activity activity;

        public ActivityLevelBuilder(AppComponent appComponent, RetainedComponent retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityLevelBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Each call gives a new ActivityLevelComponent. Two builds yield two components that share
         * the same root and retained component.
         */
        @Override
        public ActivityLevelComponent build() {
            return new ActivityLevelComponent(appComponent, retainedComponent, activity);
        }
    }

    /**
     * Created by ActivityLevelComponent.fragmentComponentBuilder(). fragment stays null until
     * fragment(...) is called.
     */
    public static final class FragmentLevelBuilder implements FragmentComponentBuilder {
        public final app.actions.AppComponent appComponent;
        public final app.actions.AppComponent.RetainedComponent retainedComponent;
        public final app.actions.AppComponent.ActivityLevelComponent activityLevelComponent;
        public Fragment fragment;

        public FragmentLevelBuilder(AppComponent appComponent, RetainedComponent retainedComponent, ActivityLevelComponent activityLevelComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityLevelComponent = activityLevelComponent;
        }

        @Override
        public FragmentLevelBuilder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        /**
         * Each call gives a new FragmentLevelComponent bound to the same activity component.
         */
        @Override
        public FragmentLevelComponent build() {
            return new FragmentLevelComponent(appComponent, retainedComponent, activityLevelComponent, fragment);
        }
    }
    /**
     * No object is built here because every provider is lazy. The repository provider reads
     * fileInfoDatabase, fileSystem and mediaProviderData only inside get(), so the assignment
     * order does not matter as long as all five fields are set before the constructor returns.
     */
    public AppComponent(ApplicationContextModule module) {

        appModule = module;

        // each provider is wrapped so that its instance is created once
        Provider databaseProvider = new app.actions.AppComponent.SingletonProvider<>(this,1);
        // DoubleCheck keeps the first result of id 1 for this root. The static instance check
        // inside case 1 is what makes other AppComponent instances reuse the same database.
        this.fileInfoDatabase = DoubleCheck.provider(databaseProvider);

        Provider fileSystemProvider = new app.actions.AppComponent.SingletonProvider<>(this,2);
        this.fileSystem = DoubleCheck.provider(fileSystemProvider);

        Provider mediaProvider = new app.actions.AppComponent.SingletonProvider<>(this,3);
        this.mediaProviderData = DoubleCheck.provider(mediaProvider);

        Provider repositoryProvider = new app.actions.AppComponent.SingletonProvider<>(this,0);
        this.fileRepository = DoubleCheck.provider(repositoryProvider);

        Provider contextProvider = new app.actions.AppComponent.SingletonProvider<>(this,4);
        this.appContext = DoubleCheck.provider(contextProvider);
    }

    /**
     * Each call returns a new RetainedBuilder bound to this root through self.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedBuilder(this.self);
    }


    /**
     * Maps id to what get() builds: 0 is the repository, 1 the database, 2 MediaScanUtils, 3
     * MediaQueryLoader and 4 the application context. It caches nothing itself, because the
     * DoubleCheck wrappers in the root constructor do.
     */
    public static final class SingletonProvider<T> implements Provider<T> {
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
                    // Resolving the three fields here creates them on first use, so the first
                    // repository request also builds the database and both media helpers.
                    return (T) new RecentFilesRepository(component.fileInfoDatabase.get(),
                            component.fileSystem.get(),
                            component.mediaProviderData.get());
                case 1: {
                    // Only the application context of this context is used to build the database.
                    Context context = CoroutineUtils.provideContext(this.component.appModule);
                    // builds the database on first use
                    if (FileInfoDatabase.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        RoomDatabase.MigrationContainer migrations = new RoomDatabase.MigrationContainer();
                        // The migration container already exists at this point. A null application
                        // context still aborts with IllegalArgumentException before any
                        // configuration or class loading.
                        if (applicationContext == null) {
                            throw new IllegalArgumentException("Cannot provide null context for the database.");
                        }
                        // This one executor is passed twice into the configuration below.
                        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
                        FrameworkSQLiteOpenHelperFactory helperFactory = new FrameworkSQLiteOpenHelperFactory();
                        ActivityManager activityManager;
                        DatabaseConfiguration config;
                        // The journal mode is WRITE_AHEAD_LOGGING when the activity service is
                        // available and the device is not low-RAM, and TRUNCATE otherwise. For
                        // example, a low-RAM device or a null ActivityManager gets TRUNCATE. The
                        // database name is "vtl_files".
                        config = new DatabaseConfiguration(applicationContext, "vtl_files", helperFactory, migrations, null, true,
                                (activityManager = (ActivityManager) applicationContext.getSystemService("activity")) != null
                                && !activityManager.isLowRamDevice() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE, executor, executor, null, false, true, null, null, null,
                                null, null, null, null);
                        String packageName = FileInfoDatabase.class.getPackage().getName();
                        String canonicalName = FileInfoDatabase.class.getCanonicalName();
                        // Derives the generated class name from the canonical name. With package
                        // p, the name p.FileInfoDatabase minus p and its dot leaves
                        // FileInfoDatabase, dots in a nested name become underscores (Outer.Inner
                        // gives Outer_Inner), and appending _Impl gives FileInfoDatabase_Impl.
                        // With an empty package, the canonical name is used whole.
                        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                                .replace('.', '_') + "_Impl";
                        Object created;
                        try {
                            // Loads and initializes the class through FileInfoDatabase's class
                            // loader and calls its no-argument constructor. Each of the three
                            // reflective failures below becomes a RuntimeException naming
                            // FileInfoDatabase.
                            created = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                                    FileInfoDatabase.class.getClassLoader()).newInstance();
                        } catch (ClassNotFoundException e) {
                            throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                                    .append(FileInfoDatabase.class.getCanonicalName()).append(". ").append(implName)
                                    .append(" does not exist").toString());
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                                    .append(FileInfoDatabase.class.getCanonicalName()).toString());
                        } catch (InstantiationException e) {
                            throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                                    .append(FileInfoDatabase.class.getCanonicalName()).toString());
                        }
                        // The loaded class must extend RoomDatabase, or this cast throws
                        // ClassCastException.
                        RoomDatabase database = (RoomDatabase) created;
                        // init checks the configuration:
                        // Each required spec class must match a configured spec instance. The
                        // search runs from the last index, so the latest-added match wins when
                        // several qualify.
                        // Every configured spec must have been claimed by some required class, and
                        // leftovers are rejected.
                        // Registering over an existing entry replaces it and logs a
                        // warning.
                        // Converters follow the same rule as specs. Each one a key class needs
                        // must match a configured converter, with the last match winning, and
                        // unclaimed converters are rejected in the loop after this.
                        database.init(config);
                        // Storing the database in the static field makes later calls, from this
                        // root or any other, return it without rebuilding.
                        FileInfoDatabase.instance = (FileInfoDatabase) database;
                    }
                    return (T) FileInfoDatabase.instance;
                }
                case 2:
                    // Takes no arguments, and the DoubleCheck wrapper keeps one instance per root.
                    return (T) new MediaScanUtils();
                case 3:
                    // Uses the module's context directly, not the application context from id 4.
                    return (T) new MediaQueryLoader(CoroutineUtils.provideContext(this.component.appModule));
                case 4:
                    // Returns the application context instead of the module's context itself.
                    return (T) CoroutineUtils.provideContext(this.component.appModule).getApplicationContext();
            }
            // Reached only for ids outside 0 to 4. The root constructor uses exactly those five.
            throw new AssertionError(this.id);
        }
    }
}
