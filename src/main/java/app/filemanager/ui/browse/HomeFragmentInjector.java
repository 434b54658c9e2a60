/*
 * Declares the one inject method a component offers for HomeFragment.
 */
package app.filemanager.ui.browse;

/**
 * HiltHomeFragment casts its component to this to inject a HomeFragment.
 */
public interface HomeFragmentInjector {
    void inject(HomeFragment homeFragment);
}
