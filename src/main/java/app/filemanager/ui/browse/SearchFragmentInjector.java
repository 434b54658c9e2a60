/*
 * Declares the one inject method a component offers for SearchFragment.
 */
package app.filemanager.ui.browse;

/**
 * HiltSearchFragment casts its component to this to inject a SearchFragment.
 */
public interface SearchFragmentInjector {
    void inject(SearchFragment searchFragment);
}
