/*
 * Contract for building a Resource<R> from its DataSource and an isFirstResource flag.
 */
package app.feeds;

public interface ResourceFactory<R> {

  Resource<R> create(DataSource source, boolean isFirstResource);
}
