package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import checks.Checks;
import app.random.AbstractRandomSource;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
   @Override
   public final Random getRandom() {
      // This is the calling thread's generator; it must not be handed to other threads.
      ThreadLocalRandom random = ThreadLocalRandom.current();
      Checks.checkNotNull(random, "current()");
      return random;
   }
}
