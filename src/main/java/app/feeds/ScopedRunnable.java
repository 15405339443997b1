package app.feeds;

/**
 * Runnable that runs execute() inside a tracker scope and stops that scope even when execute
 * throws.
 */
abstract class ScopedRunnable implements Runnable {

  private final Tracker tracker;

  protected ScopedRunnable(Tracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public final void run() {
    Tracker scope = tracker.start();
    try {
      execute();
    } finally {
      tracker.stop(scope);
    }
  }

  public abstract void execute();
}
