package app.viewmodel;

import java.util.HashMap;

/**
 * ViewModel缓存存储区
 */
public class ViewModelStore {

    /** ViewModel存储集合 */
    public final HashMap<String, ViewModel> map = new HashMap<>();

    /**
     * 遍历清除所有ViewModel
     */
    public final void clear() {
        for (ViewModel vm : map.values()) {
            vm.onCleared();
        }
        map.clear();
    }
}
