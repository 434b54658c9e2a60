/*
 * Category registry for storage index 1.
 */
package app.files.category;

import android.content.Context;

public final class MediaCategory extends CategoryRegistry {
   public MediaCategory(Context context) {
      super(context);
   }

   @Override
   public int getStorageIndex() {
      // Returns a constant, so it is valid when the superclass constructor calls it.
      return 1;
   }
}
