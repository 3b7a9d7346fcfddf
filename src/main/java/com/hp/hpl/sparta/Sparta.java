/*
 * Holds process-wide hooks: resolve delegates to the StringResolver in resolver, and createCache
 * delegates to the Factory in factory. Both fields start with default implementations and are
 * public and mutable, so assigning either one changes the result of every later call.
 * HashtableCache is a Cache backed by a Hashtable.
 */
package com.hp.hpl.sparta;

import modules.markup.parser.support.DefaultCacheFactory;
import modules.markup.parser.support.DefaultStringResolver;

import java.util.Hashtable;

public class Sparta {
   public static StringResolver resolver = new DefaultStringResolver();
   public static Factory factory = new DefaultCacheFactory();

   public static String resolve(String name) {
      return resolver.resolve(name);
   }

   public static Cache createCache() {
      return factory.create();
   }

   public interface Cache {
   }

   public interface StringResolver {
      String resolve(String name);
   }

   public interface Factory {
      Cache create();
   }

   public static class HashtableCache extends Hashtable implements Cache {
      public HashtableCache() {
      }
   }
}
