/*
 * Process-wide registry mapping a caller-chosen key to a weakly held presenter, so the map itself
 * does not keep presenters reachable. The instance is created lazily with double-checked locking
 * on a volatile field.
 */
package app.presenter;

import androidx.collection.ArrayMap;

import com.selvivan.framework.mvp.IPresenter;

import java.lang.ref.WeakReference;

public class PresenterRegistry {

    public static volatile PresenterRegistry instance;
    public ArrayMap<Object, WeakReference<IPresenter>> presenters = null;

    public static PresenterRegistry getInstance(){
        if (instance == null) {
            synchronized (PresenterRegistry.class){
                if (instance == null) {
                    instance = new PresenterRegistry();
                }
            }
        }
        return instance;
    }

    public PresenterRegistry(){
        presenters = new ArrayMap<>();
    }

    public void attach(Object key, IPresenter presenter){
        // Any existing entry for the key blocks the new presenter, even one whose presenter has
        // already been collected, until detach removes it.
        if (presenters.get(key) != null)
            return;
        presenters.put(key, new WeakReference<IPresenter>(presenter));
    }

    public void detach(Object key){
        if (!presenters.isEmpty())
            presenters.remove(key);
    }

}
