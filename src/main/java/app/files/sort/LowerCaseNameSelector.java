/*
 * A one-argument Kotlin function, shared through INSTANCE, that maps a file entry to its
 * lower-cased name. The result works as a key under which names compare without regard to case.
 */
package app.files.sort;

import app.fileinfo.ApkInfo;
import app.fileinfo.AbsFileInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class LowerCaseNameSelector extends Lambda implements Function1 {
   public static final LowerCaseNameSelector INSTANCE = new LowerCaseNameSelector();

   public LowerCaseNameSelector() {
      // The 1 is the arity: the function takes exactly one argument.
      super(1);
   }

   /**
    * Lower-cases the name, not the path. Locale.ROOT turns "Photo.JPG" into "photo.jpg" on every
    * device. A null name throws.
    */
   @Override
   public Object invoke(Object obj) {
      AbsFileInfo it = (ApkInfo) obj;
      String name = it.getName();
      Intrinsics.checkNotNull(name);
      Locale locale = Locale.ROOT;
      String lowerCase = name.toLowerCase(locale);
      return lowerCase;
   }
}
