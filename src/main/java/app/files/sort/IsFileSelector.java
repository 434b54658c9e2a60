/*
 * A one-argument Kotlin function, shared through INSTANCE, that tests a file entry for not being a
 * directory wherever a Function1 predicate is expected.
 */
package app.files.sort;

import app.fileinfo.ApkInfo;
import app.fileinfo.AbsFileInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsFileSelector extends Lambda implements Function1 {
   public static final IsFileSelector INSTANCE = new IsFileSelector();

   public IsFileSelector() {
      // The 1 is the function's arity.
      super(1);
   }

   /**
    * Returns Boolean true for anything that is not a directory. The argument must be an ApkInfo.
    */
   @Override
   public Object invoke(Object obj) {
      AbsFileInfo it = (ApkInfo) obj;
      return !it.isDirectory();
   }
}
