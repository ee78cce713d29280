/*
 * Issues increasing int ids from an AtomicLong seeded in the constructor, so concurrent callers
 * never receive the same value.
 */
package app.util;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {

  public final AtomicLong counter;

  public IdGenerator(long temporaryId) {
    counter = new AtomicLong(temporaryId);
  }

  public int next() {
    // Returns the seed plus the number of calls so far; for example, the shared instance seeded
    // with 9000 returns 9001 first. Values past Integer.MAX_VALUE wrap when cast to int.
    return (int) counter.incrementAndGet();
  }

  public static final class InstanceHolder {

    /**
     * The holder class is initialized on first access, so the shared instance is created lazily
     * and once.
     */
    public static final IdGenerator instance = new IdGenerator(9000);

  }

}
