/*
 * Empty marker interface for model types in the base MVP layer.
 */
package job.time.part.com.base.base;

public interface IModel {
}
