package probe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.MimeTypeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        System.out.println("MIME jpg=" + MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg") + " mp3=" + MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3")+ " pdf=" + MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"));
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table t(a TEXT)");
        db.execSQL("insert into t values('x.PDF')");
        try (Cursor c = db.rawQuery("select a from t where a REGEXP ('(?i).*\\.(pdf|doc)$')", null)) {
            System.out.println("REGEXP rows=" + c.getCount());
        } catch (Throwable e) { System.out.println("REGEXP fail " + e); }
        try {
            db.setCustomScalarFunction("up", s -> s.toUpperCase());
            try (Cursor c = db.rawQuery("select up(a) from t", null)) { c.moveToFirst(); System.out.println("custom " + c.getString(0)); }
        } catch (Throwable e) { System.out.println("custom fail " + e); }
    }
}
