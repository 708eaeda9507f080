/*
 * View contract of the base layer: each view must be able to show a short text message.
 */
package job.time.part.com.base.base;

public interface IView {
    void showToast(String msg);
}
