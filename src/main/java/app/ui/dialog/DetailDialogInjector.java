/*
 * Injection entry point that BaseInjectFragment casts its generated component to.
 */
package app.ui.dialog;

public interface DetailDialogInjector{
	
	void inject(DetailDialogFragment fragment);
}
