/*
 * Kotlin function reference object that maps an AppCompatActivity to
 * FragmentNavigator.Companion.getOrCreate for that activity; the shared INSTANCE serves wherever a
 * one-argument function is expected, and a null argument fails the Intrinsics check first.
 */
package app.filetype;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityToHomeController extends FunctionReferenceImpl implements Function1 {
	public static final ActivityToHomeController INSTANCE = new ActivityToHomeController();
	
	@Override
	public Object invoke(Object obj) {
		AppCompatActivity p1 = (AppCompatActivity) obj;
		Intrinsics.checkNotNullParameter(p1, "p0");
		return FragmentNavigator.Companion.getOrCreate(p1);
	}
	
	public ActivityToHomeController() {
		// Arity 1 and the FragmentNavigator constructor name and signature are metadata for the
		// reference; the call itself only uses invoke.
		super(1, FragmentNavigator.class, "<init>", "<init>(Landroidx/appcompat/app/AppCompatActivity;)V", 0);
	}
}
