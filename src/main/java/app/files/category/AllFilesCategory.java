/*
 * Category registry for storage index 0.
 */
package app.files.category;

import android.content.Context;

public final class AllFilesCategory extends CategoryRegistry {
   public AllFilesCategory(Context context) {
      super(context);
   }

   @Override
   public int getStorageIndex() {
      // Returns a constant, so it is valid when the superclass constructor calls it.
      return 0;
   }
}
