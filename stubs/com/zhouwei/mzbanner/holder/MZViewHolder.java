// Stand-in for MZBannerView's MZViewHolder (com.zhouwei.mzbanner), which no registry serves here.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder {
    View createView(Context context);

    void onBind(Context context, int position, Object data);
}
