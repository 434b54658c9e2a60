package app.filetype;

import androidx.appcompat.app.AppCompatActivity;

import g.p.a.l_2;
import g.p.b.h_2;
import g.p.b.i_2;

/**
 * Singleton function that builds a FragmentNavigator for the given AppCompatActivity.
 */
public final class ActivityToHomeController extends h_2 implements l_2 {
	public static final ActivityToHomeController INSTANCE = new ActivityToHomeController();
	
	@Override
	public Object q(Object obj) {
		AppCompatActivity p1 = (AppCompatActivity) obj;
		i_2.d(p1, "p0");
		return new FragmentNavigator(p1, null);
	}
	
	public ActivityToHomeController() {
		super(1, FragmentNavigator.class, "<init>", "<init>(Landroidx/appcompat/app/AppCompatActivity;)V", 0);
	}
}
