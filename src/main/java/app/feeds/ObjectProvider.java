/*
 * Contract with two ways to obtain a T: with no argument, or given an Object input.
 */
package app.feeds;

public interface ObjectProvider<T> {
  T getObject();
  T provide(Object input);
}
