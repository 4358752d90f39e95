package app.viewmodel;

import android.support.annotation.NonNull;

/**
 * ViewModel存储区持有者接口
 */
public interface ViewModelStoreOwner {

    /**
     * 返回ViewModel存储区
     * @return ViewModelStore
     */
    @NonNull
    ViewModelStore getViewModelStore();
}
