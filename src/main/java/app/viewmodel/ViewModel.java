/*
 * Base type whose subclasses override onCleared to release resources; the default does nothing.
 */
package app.viewmodel;

/**
 * ViewModel基类，ViewModelStore清除时回调onCleared
 */
public abstract class ViewModel {

    protected void onCleared() {
    }
}
