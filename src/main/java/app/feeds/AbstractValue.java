/*
 * Abstract base that implements ValueFuture without adding any members.
 */
package app.feeds;

public abstract class AbstractValue<V> implements ValueFuture<V> {

}
