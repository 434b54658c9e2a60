/*
 * Lazily creates one shared value from a creator function and returns that same value on every
 * later call.
 */
package app.filetype;

import kotlin.jvm.functions.Function1;

public class SingletonHolder<T, A> {

   public final Function1<A, T> creator;
   /**
    * volatile lets the unlocked first read see an instance published by another thread.
    */
   public volatile T instance = null;

   public SingletonHolder(final Function1<? super A, ? extends T> creator) {
      this.creator =(Function1<A, T>)creator;
   }
   
   /**
    * The argument matters only on the call that creates the value; later arguments are ignored. If
    * the creator returns null, nothing is stored and the next call runs the creator again.
    */
   public final T getOrCreate(A arg) {
       T checkInstance = instance;
       if (checkInstance != null) {
           return checkInstance;
       } else {
           // double-checked locking: the instance is created at most once
           synchronized(this) {
               T checkInstanceAgain = this.instance;
               if (checkInstanceAgain != null) {
                   return checkInstanceAgain;
               } else {
                   T created = this.creator.invoke(arg);
                   this.instance = created;
                   return created;
               }
           }
       }
   }
}
